package cn.v6.sixrooms.v6library.basecoder;

/**
 * Data that could not be decoded.
 */
public class DecoderException extends Exception {
}
