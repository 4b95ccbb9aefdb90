/* Stand-in for XBanner (com.stx.xhb.xbanner), not served: plain, a banner item names its image. */
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {

    /**
     * A banner item here only names its image. The library's SimpleBannerInfo also has
     * getXBannerTitle, which returns null by default.
     */
    public abstract Object getXBannerUrl();
}
