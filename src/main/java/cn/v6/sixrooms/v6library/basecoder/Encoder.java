package cn.v6.sixrooms.v6library.basecoder;

/**
 * A coder of data of any kind; BinaryEncoder is its byte form.
 */
public interface Encoder {
}
