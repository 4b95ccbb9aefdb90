/*
 * Contract for decoding one byte array into another, failing with DecoderException.
 */
package cn.v6.sixrooms.v6library.basecoder;

public interface BinaryDecoder extends Decoder {
    byte[] decode(byte[] data)
            throws DecoderException;
}
