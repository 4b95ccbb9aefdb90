/*
 * Strips tags and decodes entities with Html.fromHtml: "<b>a&amp;b</b>" gives "a&b", and null
 * gives "".
 */
package cn.v6.sixrooms.v6library.utils;

import android.text.Html;

/**
 * The text of a piece of HTML, without its tags and with its entities decoded.
 */
public class Html2Text {

    @SuppressWarnings("deprecation")
    public static String Html2Text(String html) {
        if (html == null) {
            return "";
        }
        return Html.fromHtml(html).toString();
    }
}
