package cn.v6.sixrooms.v6library.basecoder;

/**
 * Binary Encoder
 *  <p/>
 * Defines common encoding methods for byte array encoders.
 */
public interface BinaryEncoder extends Encoder {
    /**
     * Returns the encoded bytes; failures are reported as EncoderException.
     */
    byte[] encode(byte[] bytes)
            throws EncoderException;
}
