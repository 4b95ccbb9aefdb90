package cn.v6.sixrooms.v6library.bean;

/**
 * A hall banner: its picture and what a tap opens (type "1" a room of uid, else url).
 */
public class EventBean {
    private String bannerimg;
    private String type;
    private String uid;
    private String url;

    public String getBannerimg() {
        return bannerimg;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }
}
