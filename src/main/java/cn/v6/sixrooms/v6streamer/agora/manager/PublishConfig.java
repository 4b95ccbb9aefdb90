/*
 * Mutable holder of video and audio publishing settings, a mosaic stream URL, an ownership flag
 * and a lifecycle value.
 */
package cn.v6.sixrooms.v6streamer.agora.manager;

public class PublishConfig {
    public int width;
    public int height;
    public int framerate;
    public int bitrate;
    public int audiosamplerate;
    public int audiochannels;
    public int audiobitrate;
    public String mosaicStream;    // Mosaic Stream Url
    public boolean owner;

    public int lifecycle;
}
