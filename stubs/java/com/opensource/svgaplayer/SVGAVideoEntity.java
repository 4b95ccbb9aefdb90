/* Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served): a loaded animation file. */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    final byte[] data;

    SVGAVideoEntity(byte[] data) {
        this.data = data;
    }
}
