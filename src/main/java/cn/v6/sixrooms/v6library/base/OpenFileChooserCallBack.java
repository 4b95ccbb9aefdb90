package cn.v6.sixrooms.v6library.base;

import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * WebView调用本地内容选择器接口
 */
public interface OpenFileChooserCallBack {

    /**
     * @param uploadMsg    图片选择器返回的Uri
     * @param acceptType
     */
    void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

    /**
     * @param uploadMsgs
     * @param acceptType
     */
    void openFileChooserCallBackOfAndroid5(ValueCallback<Uri[]> uploadMsgs, String acceptType);
}
