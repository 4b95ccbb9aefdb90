/*
 * Computes MD5 digests as lowercase hex strings of 32 characters, from a string or from a file's
 * bytes read in 1 KB chunks.
 */
package cn.v6.sixrooms.v6library.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 描述：MD5 工具类
 * 
 */
public class MD5Utils {
	
	private final static String TAG = MD5Utils.class.getSimpleName();
	/**
	 * 对一个字符串进行MD5加密
	 * @param message 待加密的字符串
	 * @return
	 */
	public static String encode(String message) {
		byte[] md5;
		try {
			MessageDigest digest = MessageDigest.getInstance("md5");
			// Uses the platform default charset, while `getMD5Str` uses UTF-8, so the two match
			// only when the default is UTF-8.
			md5 = digest.digest(message.getBytes());
			StringBuilder buffer = new StringBuilder();
			for (byte b : md5) {
				// Masking turns a signed byte into 0–255; for example, -1 becomes 255, giving
				// "ff", and 10 gives "a", padded to "0a".
				int c = b & 0xff;
				String string = Integer.toHexString(c);
				if (string.length() == 1) {
					buffer.append("0");
				}
				buffer.append(string);
			}
			return buffer.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}


	/**
	 * 某字符串转换成MD5字符串
	 * 
	 * @param s
	 * @return String
	 */
	public static String getMD5Str(String s) {
		MessageDigest messageDigest = null;

		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();

			messageDigest.update(s.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			LogUtils.i(TAG, "NoSuchAlgorithmException caught!");
			// A missing MD5 algorithm ends the process here rather than returning.
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		byte[] byteArray = messageDigest.digest();

		StringBuffer md5StrBuff = new StringBuffer();

		for (int i = 0; i < byteArray.length; i++) {
			// Single-digit hex values get a leading "0", so each byte always gives two characters.
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}

		return md5StrBuff.toString();
	}

	/**
	 * 获取文件的md5
	 * 
	 * @param file
	 * @return
	 */
	public static String  getFileMD5(File file) {
		// Returns null for directories or paths that do not exist, and, in the catch below, for
		// any read error.
		if (!file.isFile()) {
			return null;
		}
		MessageDigest digest = null;
		FileInputStream in = null;
		byte buffer[] = new byte[1024];
		int len;
		try {
			digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			// Only the `len` bytes actually read are fed to the digest, so a short final chunk is
			// handled.
			while ((len = in.read(buffer, 0, 1024)) != -1) {
				digest.update(buffer, 0, len);
			}
			in.close();
			
			byte[] byteArray = digest.digest();

			StringBuffer md5StrBuff = new StringBuffer();

			for (int i = 0; i < byteArray.length; i++) {
				if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
					md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
				else
					md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
			}
			return md5StrBuff.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
