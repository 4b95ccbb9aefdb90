/*
 * Wraps the subscriber of a video page, filters the page, then forwards it.
 */
package com.draralio.sdk.net.request;

import android.text.TextUtils;

import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.entity.MediaList;
import com.draralio.sdk.net.NSubscriber;

import java.util.Iterator;

/**
 * Checks a page of the UGC list before it reaches the caller: an entry without a video id can
 * not be played and is dropped.
 */
public class UGCCallback extends NSubscriber<MediaList> {
    /**
     * This class names MediaList as its own type argument, so Net parses the page as MediaList
     * whatever class the wrapped subscriber has.
     */
    private final NSubscriber<MediaList> mSubscriber;

    private UGCCallback(NSubscriber<MediaList> subscriber) {
        mSubscriber = subscriber;
    }

    public static NSubscriber<MediaList> check(int loadType, NSubscriber<MediaList> subscriber) {
        return new UGCCallback(subscriber);
    }

    @Override
    public void onNext(MediaList value) {
        // The page is changed in place and the same list is forwarded; errors pass through
        // unchanged.
        Iterator<MediaInfo> iterator = value.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.isEmpty(iterator.next().getVideo_id())) iterator.remove();
        }
        mSubscriber.onNext(value);
    }

    @Override
    public void onError(Throwable e) {
        mSubscriber.onError(e);
    }
}
