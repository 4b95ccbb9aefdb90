/*
 * Lists the options for starting a lottery: condition types, chat texts, prize items and the
 * allowed counts. The three nested types have the same shape (id, name, price), and in each of
 * them only price can be changed after construction. Every nested type is Serializable because
 * serializing this bean also writes each element of its lists.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The kinds of lottery a room may start: conditions (type), chat texts, prizes and counts.
 */
public class LotteryGameInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<InfoType> type;
    private List<InfoChat> chat;
    private List<InfoItem> item;
    /**
     * The allowed counts are kept as Strings, so each one must be parsed before it is used as a
     * number.
     */
    private List<String> nums;

    public List<InfoType> getType() {
        return type;
    }

    public List<InfoChat> getChat() {
        return chat;
    }

    public List<InfoItem> getItem() {
        return item;
    }

    public List<String> getNums() {
        return nums;
    }

    /**
     * A lottery condition; price is a String and is the only field with a setter.
     */
    public static class InfoType implements Serializable {
        private String id;
        private String name;
        private String price;

        public String getPrice() {
            return price;
        }

        /**
         * This stores the price as passed, with no parsing or checks.
         */
        public void setPrice(String price) {
            this.price = price;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A chat-text option, shaped like InfoType, with price as its only writable field.
     */
    public static class InfoChat implements Serializable {
        private String id;
        private String name;
        private String price;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A prize item option, shaped the same way, whose price can be overwritten in place.
     */
    public static class InfoItem implements Serializable {
        private String id;
        private String name;
        private String price;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
