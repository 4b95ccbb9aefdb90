/*
 * Builds an AuthKeyBean by descending from content to the object under "404" and then to its
 * content, where "priv", "authKey" and "userInfo" are required and throw JSONException if absent.
 * Optional userInfo fields are copied only when present. Those carried as embedded JSON text are
 * checked and converted with JsonParseUtils into their bean types. The method also writes the
 * private-chat permission to SharedPreferences, so calling it has an effect beyond the returned
 * bean.
 */
package cn.v6.sixrooms.socket.chatreceiver.utils;

import android.text.TextUtils;

import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.CheckpointStatusBean;
import cn.v6.sixrooms.bean.GiftCounterBean;
import cn.v6.sixrooms.bean.IndexrectopInitBean;
import cn.v6.sixrooms.bean.InitTopGiftBean;
import cn.v6.sixrooms.bean.PrankInitBean;
import cn.v6.sixrooms.bean.UpdateGiftNumBean;
import cn.v6.sixrooms.v6library.bean.RepertoryBean;
import cn.v6.sixrooms.v6library.utils.GiftUtil;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;
import cn.v6.sixrooms.v6library.utils.SharedPreferencesUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthKeyBeanParseUtils {
    public static AuthKeyBean parseMessageBean(JSONObject contentJson, int typeId) throws JSONException {
        AuthKeyBean authKeyBean = new AuthKeyBean();
        authKeyBean.setTypeId(typeId);
        JSONObject content1 = contentJson.getJSONObject("content");
        JSONObject content = content1.getJSONObject("404").getJSONObject("content");
        authKeyBean.setPriv(content.getString("priv"));
        String authKey = content.getString("authKey");
        authKeyBean.setAuthKey(authKey);
        JSONObject userInfo = content.getJSONObject("userInfo");
        // has() guards these ints because getInt throws on a missing key. An absent field leaves
        // the bean's own default in place.
        if (userInfo.has("eventDefend")) {
            authKeyBean.setEventDefend(userInfo.getInt("eventDefend"));
        }
        // optInt returns 0 when utype is missing, so the bean always receives a value here.
        authKeyBean.setUtype(userInfo.optInt("utype"));
        if (userInfo.has("roomChouJiang")) {
            authKeyBean.setRoomChouJiang(userInfo.getInt("roomChouJiang"));
        }
        if (userInfo.has("initTopGift")) {
            String initTopGit = userInfo.getString("initTopGift");
            authKeyBean.setInitTopGift(JsonParseUtils.json2Obj(initTopGit, InitTopGiftBean.class));
        }
        String indexrectop = userInfo.optString("indexrectoptmnew");
        // optString gives an empty string for a missing key, and the isEmpty test rejects it
        // before isJson is consulted.
        if (!TextUtils.isEmpty(indexrectop) && JsonParseUtils.isJson(indexrectop)) {
            IndexrectopInitBean data = JsonParseUtils.json2Obj(indexrectop, IndexrectopInitBean.class);
            authKeyBean.setIndexrectopInit(data);
        }
        // 包裹列表
        if (userInfo.has("proplist")) {
            String gifts = userInfo.getString("proplist");
            // A proplist that is a JSON array is rejected even if isJson accepts it. A null or
            // empty converted list leaves the bean's gift-number field unset.
            if (!JsonParseUtils.isJsonArray(gifts) && JsonParseUtils.isJson(gifts)) {
                ArrayList<RepertoryBean> repertoryBeen = GiftUtil.conversionRepertoryGiftList(gifts);
                if (repertoryBeen != null && repertoryBeen.size() != 0) {
                    UpdateGiftNumBean updateGiftNumBean = new UpdateGiftNumBean(repertoryBeen);
                    authKeyBean.setGiftNumBean(updateGiftNumBean);
                }

            }
        }
        // Set unconditionally, so a missing acenum is stored as an empty string rather than null.
        String acenum = userInfo.optString("acenum");
        authKeyBean.setAcenum(acenum);
        //计数器信息
        String giftCountInfo = userInfo.optString("giftCountInfo");
        if (!TextUtils.isEmpty(giftCountInfo) && JsonParseUtils.isJson(giftCountInfo)) {
            final GiftCounterBean giftCounterBean = JsonParseUtils.json2Obj(giftCountInfo, GiftCounterBean.class);
            authKeyBean.setGiftCounterBean(giftCounterBean);
        }
        //音乐游戏
        String musicGame = userInfo.optString("musicGame");
        if (!TextUtils.isEmpty(musicGame) && JsonParseUtils.isJson(musicGame)) {
            final CheckpointStatusBean checkpointStatusBean = JsonParseUtils.json2Obj(musicGame, CheckpointStatusBean.class);
            authKeyBean.setCheckpointStatusBean(checkpointStatusBean);

        }
        //解析私聊权限
        JSONObject userRoomInfo = userInfo.optJSONObject("userRoomInfo");
        // Without userRoomInfo the stored permission keeps its earlier value. If userRoomInfo
        // lacks "prive", an empty string is written instead.
        if (userRoomInfo != null) {
            String prive = userRoomInfo.optString("prive");
            SharedPreferencesUtils.put("private_chat_permission", prive);
        }
        //恶搞整人信息
        String prank = userInfo.optString("prank");
        if (!TextUtils.isEmpty(prank) && JsonParseUtils.isJson(prank)) {
            final PrankInitBean prankInitBean = JsonParseUtils.json2Obj(prank, PrankInitBean.class);
            authKeyBean.setPrankInitBean(prankInitBean);
        }
        return authKeyBean;
    }
}
