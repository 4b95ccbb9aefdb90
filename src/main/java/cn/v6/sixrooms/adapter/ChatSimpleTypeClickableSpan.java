/*
 * Clickable span for ChatListAdapter that opens its url as an event page.
 */
package cn.v6.sixrooms.adapter;

import android.text.style.ClickableSpan;
import android.view.View;

import cn.v6.sixrooms.v6library.utils.IntentUtils;

/**
 * A chat line with a link was clicked: the page opens.
 */
final class ChatSimpleTypeClickableSpan extends ClickableSpan {

    private final ChatListAdapter adapter;
    private final String url;

    ChatSimpleTypeClickableSpan(ChatListAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        // The adapter's activity is the launch context, and the title is left empty.
        IntentUtils.gotoEvent(adapter.activity, url, "");
    }
}
