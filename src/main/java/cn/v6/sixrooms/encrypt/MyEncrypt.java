/*
 * One shared instance turns text to and from the passport's encoding. encrypt and decrypt are
 * inverses for the same index, because XOR with the same key bytes undoes itself.
 */
package cn.v6.sixrooms.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import cn.v6.sixrooms.v6library.utils.MD5Utils;

/**
 * The passport's wire encoding: text XORed with the key of the given index (0..31, the MD5 of
 * "passport" and the index), then Base64. The passport holds the same key table, so a key is
 * chosen by index alone; the device id only goes into the secret.
 */
public class MyEncrypt {

	private static final MyEncrypt INSTANCE = new MyEncrypt();

	public static MyEncrypt instance() {
		return INSTANCE;
	}

	/** Ties a login to its user, password, device and pre-login code. */
	public String getSecret(String username, String uuid, String password, String code) {
		return MD5Utils.getMD5Str(username + uuid + password + code);
	}

	public String encrypt(String text, String uuid, int index) {
		// The UTF-8 bytes are XORed, then Base64 encoded with NO_WRAP, so the result has no line
		// breaks.
		return Base64.encodeToString(xor(text.getBytes(StandardCharsets.UTF_8), index), Base64.NO_WRAP);
	}

	public String decrypt(String text, String uuid, int index) {
		// Base64.decode throws IllegalArgumentException on bad Base64 input, and that exception is
		// not caught here.
		return new String(xor(Base64.decode(text, Base64.NO_WRAP), index), StandardCharsets.UTF_8);
	}

	private static byte[] xor(byte[] data, int index) {
		// The key is the UTF-8 bytes of the string that MD5Utils returns, not a raw digest, and it
		// is rebuilt on every call.
		byte[] key = MD5Utils.getMD5Str("passport" + index).getBytes(StandardCharsets.UTF_8);
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			// The key repeats over the data: byte i uses key[i % key.length], so with a 32-byte
			// key, data byte 33 (index 32) reuses key[0].
			out[i] = (byte) (data[i] ^ key[i % key.length]);
		}
		return out;
	}
}
