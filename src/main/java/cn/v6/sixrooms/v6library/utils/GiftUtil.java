/*
 * Converts gift data into download descriptors and parses backpack JSON. The two conversion
 * methods each build a DownInfo with MD5 checking turned on: one for a gift's sound file and one
 * for its zip package. Each file goes to its own directory and is named by the gift id.
 * conversionRepertoryGiftList turns a flat JSON object of string pairs into RepertoryBean items.
 */
package cn.v6.sixrooms.v6library.utils;

import cn.v6.sixrooms.v6library.bean.Gift;
import cn.v6.sixrooms.v6library.bean.RepertoryBean;
import cn.v6.sixrooms.v6library.download.DownInfo;
import cn.v6.sixrooms.v6library.utils.bitmap.SaveFileUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class GiftUtil {

    public class AniGiftInfo {
        private String url;
        private String md5;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }
    }

    /**
     * 将gift转换成下载礼物声音的DownInfo
     */
    public static DownInfo conversionGiftMp3DownInfo(Gift gift) {
        if (gift == null) return null;
        DownInfo downInfo = new DownInfo();
        downInfo.setFilePath(SaveFileUtils.getVoiceGiftPath());
        // The file is named after the gift id, so gift 25 is saved as 25.mp3 and every download of
        // that gift uses the same name.
        downInfo.setFileName(gift.getId() + ".mp3");
        downInfo.setCheck(true);
        downInfo.setMd5(gift.getAnigiftmd5());
        downInfo.setDownUrl(gift.getAnigift());
        // Of the two descriptors, only the sound descriptor carries the gift's num as its count.
        downInfo.setCount(gift.getNum());
        return downInfo;
    }

    public static DownInfo conversionGiftRarDownInfo(Gift gift){
        if (gift == null) return null;
        DownInfo downInfo = new DownInfo();
        downInfo.setFilePath(SaveFileUtils.getGiftRarPath());
        downInfo.setFileName(gift.getId() + ".zip");
        downInfo.setCheck(true);
        downInfo.setDownUrl(gift.getMobilenewpath());
        downInfo.setMd5(gift.getMobilenewpathmd5());
        return downInfo;
    }

    /**
     * 礼物背包项转换
     */
    public static ArrayList<RepertoryBean> conversionRepertoryGiftList(String res) {
        ArrayList<RepertoryBean> list = new ArrayList<>();

        Type repertoryType = new TypeToken<Map<String, String>>() {
        }.getType();
        // 解析放在Map中
        Map<String, String> dataMap = (Map<String, String>) JsonParseUtils.json2Obj(res,repertoryType);
        // Each key-value pair becomes one RepertoryBean, in key-set order, and an empty object
        // yields an empty list. For example, {"12":"3"} gives a single bean built from "12" and
        // "3".
        Set<String> keySet = dataMap.keySet();
        for (String s : keySet) {
            list.add(new RepertoryBean(s, dataMap.get(s)));
        }

        return list;
    }


}
