/*
 * Plain mutable bean of six public String fields with no logic of its own beyond a toString that
 * prints every field in single quotes.
 */
package cn.v6.sixrooms.v6library.download;

/**
 * <p>Title:DownConfigInfo</p>
 * <p>Description:下载需要的信息 bean 类</p>
 */
public class DownConfigInfo {
    public String downUrl;
    public String targetName;
    public String targetPath;
    public String md5;
    public String type;
    public String name;

    @Override
    public String toString() {
        // String concatenation writes an unset field as the text null, so printing never fails on
        // a partly filled bean.
        return "DownConfigInfo{" +
                "downUrl='" + downUrl + '\'' +
                ", targetName='" + targetName + '\'' +
                ", targetPath='" + targetPath + '\'' +
                ", md5='" + md5 + '\'' +
                ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
