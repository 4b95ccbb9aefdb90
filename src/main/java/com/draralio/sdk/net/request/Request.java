/*
 * Every call goes through request, which merges the caller's parameters with the common ones,
 * signs when the path needs it, and hands the map to Net.
 */
package com.draralio.sdk.net.request;

import com.draralio.sdk.YLInit;
import com.draralio.sdk.common.util.FSDevice;
import com.draralio.sdk.common.util.FSUdid;
import com.draralio.sdk.common.util.MD5Util;
import com.draralio.sdk.net.NSubscriber;
import com.draralio.sdk.net.Net;
import com.draralio.sdk.net.Path;
import com.draralio.sdk.net.Urls;

import java.util.Map;
import java.util.TreeMap;

/**
 * Base of the SDK's requests: adds the common parameters (access key, install id, prid unless
 * given) and, for the paths that need it, a sign: the MD5 of the sorted "key=value&" pairs
 * followed by the access token.
 */
public class Request {

    protected void request(String url, Map<String, String> params, NSubscriber subscriber) {
        // A TreeMap keeps keys in String order, which fixes the order the sign is built in.
        Map<String, String> all = new TreeMap<>();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null) all.put(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        if (!all.containsKey("prid")) all.put("prid", YLInit.getInstance().getPrid());
        // ak and udid replace any caller value; a null one is left out of both the sign and the
        // query.
        all.put("ak", FSDevice.Client.getAccessKey());
        all.put("udid", FSUdid.getInstance().getUdid());
        // The sign covers every parameter but itself, on raw values before URL encoding:
        // video_id=7, prid p, ak k and udid u give the MD5 of "ak=k&prid=p&udid=u&video_id=7&"
        // plus the token.
        if (Path.needSign(Urls.getPath(url))) all.put("sign", sign(all));
        Net.getInstance().get(url, all, subscriber);
    }

    private static String sign(Map<String, String> sorted) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> param : sorted.entrySet()) {
            if (param.getValue() != null) sb.append(param.getKey()).append('=').append(param.getValue()).append('&');
        }
        return MD5Util.getMD5(sb.append(FSDevice.Client.getAccessToken()).toString());
    }
}
