package cn.v6.sixrooms.v6library.utils;

import android.content.res.Configuration;

import cn.v6.sixrooms.v6library.ContextHolder;

public class DisPlayUtil {

    public static boolean isLandscape() {
        return ContextHolder.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
