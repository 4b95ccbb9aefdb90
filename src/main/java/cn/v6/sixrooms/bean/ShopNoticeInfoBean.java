/*
 * Holds a gift shop notice: a cntShop marker string and an optional ShopMsg with a title and text.
 * Both classes are plain getter and setter holders. The outer toString embeds ShopMsg's own
 * toString.
 */
package cn.v6.sixrooms.bean;

/**
 * <p>Description:礼物商城公告,实体类,店家</p>
 */
public class ShopNoticeInfoBean {
    private String cntShop; // 店家营业标示
    private ShopMsg shopMsg;

    public void setCntShop(String cntShop) {
        this.cntShop = cntShop;
    }

    public String getCntShop() {
        return cntShop;
    }

    public void setShopMsg(ShopMsg shopMsg) {
        this.shopMsg = shopMsg;
    }

    public ShopMsg getShopMsg() {
        return shopMsg;
    }

    @Override
    public String toString() {
        // cntShop is printed without quotes, unlike ShopMsg's strings, and a null shopMsg prints
        // as null.
        return "ShopNoticeInfoBean{" +
                "cntShop=" + cntShop +
                ", shopMsg=" + shopMsg +
                '}';
    }

    /**
     * Declared static, so a ShopMsg can be created on its own without an enclosing
     * ShopNoticeInfoBean instance.
     */
    public static class ShopMsg {
        private String title; //公告主题
        private String content; //公告文字内容

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        @Override
        public String toString() {
            return "ShopMsg{" +
                    "title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    '}';
        }
    }
}
