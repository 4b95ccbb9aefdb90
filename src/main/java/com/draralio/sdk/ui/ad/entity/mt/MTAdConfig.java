/*
 * Holds a parsed ad-configuration response as plain data. The outer object is an envelope with a
 * return code, a message and a Config payload. The Config carries a list of PageConfig entries,
 * one per ad position. Every type is a bare holder with getters and setters and no validation, so
 * null lists and maps, empty strings and zero ints are stored and returned exactly as given. The
 * toString methods nest, so printing the envelope also prints the Config, its list and each
 * PageConfig.
 */
package com.draralio.sdk.ui.ad.entity.mt;

import com.draralio.sdk.ui.ad.entity.AdSource;

import java.util.List;
import java.util.Map;

public class MTAdConfig {
    /**
     * Return code and message of the response, kept as strings with no parsing or range check.
     */
    private String retcode;
    private String retmsg;
    private Config data;


    public String getRetcode() {
        return retcode;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public String getRetmsg() {
        return retmsg;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    public Config getData() {
        return data;
    }

    public void setData(Config data) {
        this.data = data;
    }

    /**
     * Payload wrapper; ad_list may be null, and getAd_list returns the stored list itself rather
     * than a copy.
     */
    public static class Config {
        private List<PageConfig> ad_list;

        public List<PageConfig> getAd_list() {
            return ad_list;
        }

        public void setAd_list(List<PageConfig> ad_list) {
            this.ad_list = ad_list;
        }

        @Override
        public String toString() {
            return "Config{" +
                    "ad_list=" + ad_list +
                    '}';
        }
    }

    /**
     * Settings for one position. Each field is independent, and nothing here checks that first_pos
     * or interval_num is positive or that ad_ids is non-empty.
     */
    public static class PageConfig {
        private String position;
        /**
         * Primitive ints, so an unset value reads as 0 rather than null.
         */
        private int first_pos;
        private int interval_num;
        private List<String> ad_ids;
        private String repeated_id;

        private String ad_bottom;

        /**
         * Maps string keys to AdSource objects; keys and values are stored exactly as set.
         */
        private Map<String, AdSource> bottomAds;
        private String channel_id;

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public int getFirst_pos() {
            return first_pos;
        }

        public void setFirst_pos(int first_pos) {
            this.first_pos = first_pos;
        }

        public int getInterval_num() {
            return interval_num;
        }

        public void setInterval_num(int interval_num) {
            this.interval_num = interval_num;
        }

        public List<String> getAd_ids() {
            return ad_ids;
        }

        public void setAd_ids(List<String> ad_ids) {
            this.ad_ids = ad_ids;
        }

        public String getRepeated_id() {
            return repeated_id;
        }

        public void setRepeated_id(String repeated_id) {
            this.repeated_id = repeated_id;
        }

        public String getAd_bottom() {
            return ad_bottom;
        }

        public void setAd_bottom(String ad_bottom) {
            this.ad_bottom = ad_bottom;
        }

        public Map<String, AdSource> getBottomAds() {
            return bottomAds;
        }

        public void setBottomAds(Map<String, AdSource> bottomAds) {
            this.bottomAds = bottomAds;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("PageConfig{");
            sb.append("position='").append(position).append('\'');
            sb.append(", first_pos=").append(first_pos);
            sb.append(", interval_num=").append(interval_num);
            sb.append(", ad_ids=").append(ad_ids);
            sb.append(", repeated_id='").append(repeated_id).append('\'');
            sb.append(", ad_bottom='").append(ad_bottom).append('\'');
            sb.append(", bottomAds=").append(bottomAds);
            sb.append('}');
            return sb.toString();
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MTAdConfig{");
        sb.append("retcode='").append(retcode).append('\'');
        sb.append(", retmsg='").append(retmsg).append('\'');
        sb.append(", data=").append(data);
        sb.append('}');
        return sb.toString();
    }
}
