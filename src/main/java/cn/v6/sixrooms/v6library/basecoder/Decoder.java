package cn.v6.sixrooms.v6library.basecoder;

/**
 * A coder of data of any kind; BinaryDecoder is its byte form.
 */
public interface Decoder {
}
