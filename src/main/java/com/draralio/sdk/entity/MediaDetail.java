package com.draralio.sdk.entity;

/**
 * The answer of VIDEO_DETAIL: the video's own fields, provider included.
 */
public class MediaDetail extends MediaInfo {
}
