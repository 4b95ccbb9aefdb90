package com.draralio.sdk.entity;

import java.util.ArrayList;

/**
 * The channels of VIDEO_CHANNEL_LIST, in the server's order.
 */
public class ChannelList extends ArrayList<Channel> {
}
