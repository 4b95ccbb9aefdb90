/*
 * Loads the gift configuration once into a lazily created singleton. It reads a saved config file
 * when one exists and otherwise the bundled asset of the same name, then parses the text with Gson
 * into a GiftConfigBean. Callers get gift types through getInstance().getGiftTypes(). release()
 * drops the parsed config and the instance, so the next getInstance() parses the file again.
 */
package cn.v6.sixrooms.v6library.utils;

import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.Gift;
import cn.v6.sixrooms.v6library.bean.GiftConfigBean;
import cn.v6.sixrooms.v6library.bean.GiftTypes;
import cn.v6.sixrooms.v6library.utils.bitmap.SaveFileUtils;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GiftJsonParser {
    private String Tag = getClass().getSimpleName();
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed parser.
     */
    private static volatile GiftJsonParser instance = null;
    private List<Gift> giftBeanList = new CopyOnWriteArrayList();
    private GiftConfigBean configBean;
    private GiftJsonParser() {
        conversionJson();
    }

    public static GiftJsonParser getInstance() {
        if (instance == null) {
            //进行同步处理
            synchronized (GiftJsonParser.class) {
                if (instance == null) {
                    instance = new GiftJsonParser();
                }
            }
        }
        return instance;
    }


    /**
     * 转换GiftType
     */
    private void conversionJson() {
        // Guards against parsing twice. If reading or parsing fails, configBean stays null and
        // getGiftTypes returns null.
        if(configBean!=null)return;
        InputStreamReader inputStreamReader = null;
        try {
            File configFile = new File(SaveFileUtils.getGiftConfigPath(), SaveFileUtils.getGiftConfigName());
            // A saved copy at the config path takes precedence over the asset packaged with the
            // app.
            if(!configFile.exists()){
                inputStreamReader = new InputStreamReader(ContextHolder.getContext().getAssets().open(SaveFileUtils.getGiftConfigName()));
            }else{
                inputStreamReader = new InputStreamReader(new FileInputStream(configFile));
            }
            String str = FileUtil.inputStream2String(inputStreamReader);
            configBean = new Gson().fromJson(str, GiftConfigBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reader is closed outside the try, so it is released whether parsing succeeded or
        // threw.
        if (inputStreamReader != null) {
            try {
                inputStreamReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 释放资源
     *
     */
    public void release() {
        giftBeanList.clear();
        configBean = null;
        // Clearing the instance makes the next getInstance build a new parser, which reads the
        // config again.
        instance = null;
    }

    public GiftTypes getGiftTypes(){
        if(configBean==null)return null;
        GiftTypes gifts = configBean.getGifts();
        try {
            return gifts.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
