/*
 * Gift configuration that has only getters, for gifts and shinegift; ver is stored but no method
 * here reads it.
 */
package cn.v6.sixrooms.v6library.bean;

import java.util.Map;

public class GiftConfigBean {
    private String ver;
    private GiftTypes gifts;
    private Map<String, String> shinegift;//爆出礼物

    public GiftTypes getGifts() {
        return gifts;
    }

    public Map<String, String> getShinegift() {
        return shinegift;
    }
}
