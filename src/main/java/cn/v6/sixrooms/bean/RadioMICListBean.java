/*
 * Holds a radio room's mic-order list as a MessageBean subtype whose content is a list of
 * RadioMICContentBean entries. Each entry is a plain holder of strings and two boolean flags, with
 * a getter and setter per field. Entries compare equal and hash by uid alone, so sets and maps
 * treat two entries with the same uid as one even when their seat, volume or other fields differ.
 * Set uid on an entry before using it in equals, hashCode or any hashed collection.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

import java.util.List;

/**
 * <p>Description:电台麦序bean</p>
 */
public class RadioMICListBean extends MessageBean {
    /**
     * Null until set; the getter returns the stored list itself, not a copy.
     */
    private List<RadioMICContentBean> content;

    public List<RadioMICContentBean> getContent() {
        return content;
    }

    public void setContent(List<RadioMICContentBean> content) {
        this.content = content;
    }

    /**
     * <p>Description:麦序内容</p>
     */
    public static class RadioMICContentBean {
        private String channel;     // 麦序
        private String uploadip;    // 上麦ip
        private String flvtitle;    // 普流前缀
        private String uid;         // 上麦用户id
        /**
         * The accessors are named isBlindDateType and setBlindDateType, so JavaBeans-style
         * introspection sees a property called blindDateType rather than the field name.
         */
        private boolean isBlindDateType;
        private String alias;       // 昵称
        private String picuser;     // 上麦大头像
        private String flag;        // 国旗
        private String seat;        // 麦序号
        private String sound;       // 用户广播音量
        private String network;     // 用户网络状态
        private String hat;         // 上麦帽子
        private String utype;       // 用户类型
        private boolean canClose;   // 是否可以关麦
        /**
         * volume, sound and locatVolume are all held as strings, so callers must parse them before
         * doing any arithmetic.
         */
        private String volume;      // 上麦音量
        private String locatVolume; //当被点击进行本地音量控制时用户音量值
        /**
         * A plain string like the other fields; within this class it is only read by its getter
         * and by toString.
         */
        private String light;

        public boolean isBlindDateType() {
            return isBlindDateType;
        }

        public void setBlindDateType(boolean blindDateType) {
            isBlindDateType = blindDateType;
        }

        public String getLight() {
            return light;
        }

        public void setLight(String light) {
            this.light = light;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getUploadip() {
            return uploadip;
        }

        public void setUploadip(String uploadip) {
            this.uploadip = uploadip;
        }

        public String getFlvtitle() {
            return flvtitle;
        }

        public void setFlvtitle(String flvtitle) {
            this.flvtitle = flvtitle;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getPicuser() {
            return picuser;
        }

        public void setPicuser(String picuser) {
            this.picuser = picuser;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getSeat() {
            return seat;
        }

        public void setSeat(String seat) {
            this.seat = seat;
        }

        public String getSound() {
            return sound;
        }

        public void setSound(String sound) {
            this.sound = sound;
        }

        public String getNetwork() {
            return network;
        }

        public void setNetwork(String network) {
            this.network = network;
        }

        public String getHat() {
            return hat;
        }

        public void setHat(String hat) {
            this.hat = hat;
        }

        public String getUtype() {
            return utype;
        }

        public void setUtype(String utype) {
            this.utype = utype;
        }

        public boolean isCanClose() {
            return canClose;
        }

        public void setCanClose(boolean canClose) {
            this.canClose = canClose;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getLocatVolume() {
            return locatVolume;
        }

        public void setLocatVolume(String locatVolume) {
            this.locatVolume = locatVolume;
        }

        @Override
        public String toString() {
            // Prints all seventeen fields, with isBlindDateType last even though it is declared
            // fifth.
            return "RadioMICContentBean{" +
                    "channel='" + channel + '\'' +
                    ", uploadip='" + uploadip + '\'' +
                    ", flvtitle='" + flvtitle + '\'' +
                    ", uid='" + uid + '\'' +
                    ", alias='" + alias + '\'' +
                    ", picuser='" + picuser + '\'' +
                    ", flag='" + flag + '\'' +
                    ", seat='" + seat + '\'' +
                    ", sound='" + sound + '\'' +
                    ", network='" + network + '\'' +
                    ", hat='" + hat + '\'' +
                    ", utype='" + utype + '\'' +
                    ", canClose=" + canClose +
                    ", volume='" + volume + '\'' +
                    ", locatVolume='" + locatVolume + '\'' +
                    ", light='" + light + '\'' +
                    ", isBlindDateType=" + isBlindDateType +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            // First checks identity, then requires the exact same class, so a subclass instance
            // never equals an instance of this class.
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            RadioMICContentBean that = (RadioMICContentBean) o;

            // Precondition: this entry's uid is non-null. A null uid here throws
            // NullPointerException, while a null uid on the other entry just returns false.
            return uid.equals(that.uid);

        }

        @Override
        public int hashCode() {
            // Agrees with equals because both use only uid, and the same non-null precondition
            // applies. Changing uid while an entry is in a HashSet, or is a HashMap key, leaves it
            // in the wrong bucket.
            return uid.hashCode();
        }
    }
}
