/*
 * Builds request URLs by appending a query string to a base URL, with names and values appended
 * exactly as given.
 */
package cn.v6.sixrooms.v6library.utils;

import cn.v6.sixrooms.NameValuePair;

import java.util.List;

/**
 * UrlUtils
 *
 */
public class UrlUtils {

    /**
     * 接口映射类
     *
     * @param url    ip端口号
     * @param params 是参数集合
     * @return 返回请求参数的url
     */
    public static String getUrl(String url, List<? extends NameValuePair> params) {
        StringBuffer sb = new StringBuffer();
        sb.append(url);
        if (params != null && params.size() != 0) {
            sb.append("?");
            for (NameValuePair param : params) {
                String name = param.getName();
                String value = param.getValue();
                sb.append(name);
                sb.append("=");
                sb.append(value);
                sb.append("&");
            }
            // Drops the trailing '&' left by the loop, so url "a" with pairs x=1 and y=2 gives
            // "a?x=1&y=2"; null or empty params return url unchanged.
            sb.deleteCharAt(sb.length() - 1);
        }
        String s = sb.toString();
        return s;
    }

    /**
     * For example, url "u" and path "p" give "u?padapi=p".
     */
    public static String getPadapiUrl(String url, String path) {
        StringBuffer sb = new StringBuffer();
        sb.append(url);
        sb.append("?");
        sb.append("padapi=");
        sb.append(path);
        return sb.toString();
    }

}
