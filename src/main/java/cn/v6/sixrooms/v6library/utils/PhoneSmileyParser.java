/*
 * Lazily created shared parser whose addSmileySpans wraps text in a new SpannableString with no
 * spans added.
 */
package cn.v6.sixrooms.v6library.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

/**
 * Turns chat text into spannable text for the private chat rows. The module ships no smiley
 * pictures, so the text stays as it is.
 */
public class PhoneSmileyParser {

    private static PhoneSmileyParser instance;

    /**
     * synchronized so concurrent first calls create one instance; the context isn't kept.
     */
    public static synchronized PhoneSmileyParser getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneSmileyParser();
        }
        return instance;
    }

    public Spannable addSmileySpans(CharSequence text) {
        return new SpannableString(text);
    }
}
