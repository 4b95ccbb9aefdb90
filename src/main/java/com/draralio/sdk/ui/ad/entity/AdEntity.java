/*
 * Serializable ad model read through getters only. viewstyle is an int style code, and materials
 * holds the creatives; Adjump and RelateAdViewHolder use only the first one.
 */
package com.draralio.sdk.ui.ad.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One ad: its view style and its materials (image, title, link; a download link when the ad
 * offers an app).
 */
public class AdEntity implements Serializable {
    private int viewstyle;
    private List<Material> materials;

    public int getViewstyle() {
        return viewstyle;
    }

    public List<Material> getMaterials() {
        return materials;
    }

    public static class Material implements Serializable {
        private String img;
        private String title;
        private String link;
        /**
         * A non-empty download_url makes Adjump start a download instead of opening the link.
         */
        private String download_url;

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public String getDownload_url() {
            return download_url;
        }
    }
}
