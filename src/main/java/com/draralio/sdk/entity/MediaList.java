package com.draralio.sdk.entity;

import java.util.ArrayList;

/**
 * One page of videos, as every list request answers it.
 */
public class MediaList extends ArrayList<MediaInfo> {
}
