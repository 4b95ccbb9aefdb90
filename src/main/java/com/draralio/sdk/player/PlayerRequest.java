/*
 * Asks for the play data of one video, which Net parses into the subscriber's PlayData.
 */
package com.draralio.sdk.player;

import com.draralio.sdk.net.NSubscriber;
import com.draralio.sdk.net.Path;
import com.draralio.sdk.net.Urls;
import com.draralio.sdk.net.request.Request;
import com.draralio.sdk.player.entity.PlayData;

import java.util.HashMap;

/**
 * Asks for the stream of a video (VIDEO_PLAY).
 */
class PlayerRequest extends Request {

    void getPlayData(String videoId, NSubscriber<PlayData> subscriber) {
        HashMap<String, String> params = new HashMap<>();
        // The video id goes under "id", not "video_id" as in the comment calls.
        params.put("id", videoId);
        request(Urls.getCommonUrl(Path.VIDEO_PLAY), params, subscriber);
    }
}
