package cn.v6.sixrooms.v6library.basecoder;

/**
 * Data that could not be encoded.
 */
public class EncoderException extends Exception {
}
