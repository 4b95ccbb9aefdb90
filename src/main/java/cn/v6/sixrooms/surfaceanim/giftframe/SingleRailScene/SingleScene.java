/*
 * Base class for single-rail gift scenes. It ties each subclass's SceneType to the
 * GIFT_FRAME_SINGLE frame type and to the resource manager, and shifts the drawing point by the
 * scene offset around each render. Its nested GiftSceneParameter carries the per-gift data
 * (sender, recipient, icon URL, count, price). It also carries the counting-number step and frame
 * range, which a level scene fills in during initResources.
 */
package cn.v6.sixrooms.surfaceanim.giftframe.SingleRailScene;

import android.graphics.Canvas;

import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.animinterface.IAnimSceneType;
import cn.v6.sixrooms.surfaceanim.util.AnimSceneResManager;
import cn.v6.sixrooms.surfaceanim.util.AnimSceneType;
import cn.v6.sixrooms.surfaceanim.util.FrameType;
import cn.v6.sixrooms.surfaceanim.util.SceneType;

import java.io.UnsupportedEncodingException;

public abstract class SingleScene extends AnimScene{
    
    /**
     * Each subclass constructor assigns this; its ordinal is the type key used for bitmaps, so
     * getSceneType throws if it is still null.
     */
    protected SceneType mSceneType;
    
    public SingleScene(GiftSceneParameter pSceneParameter) {
        super(pSceneParameter);
    }
    
    /**
     * Registers the drawable under this scene's type, so that clearing by the same type in
     * releaseResources covers it.
     */
    protected void addBitmap(int pResId){
        AnimSceneResManager.getInstance().addBitmap(getSceneType(), pResId, true);
    }
    
    @Override
    public FrameType getFrameType() {
        return FrameType.GIFT_FRAME_SINGLE;
    }

    @Override
    public IAnimSceneType getSceneType() {
        // Builds a new AnimSceneType from the ordinal on every call instead of caching one.
        return new AnimSceneType(mSceneType.ordinal());
    }

    @Override
    public boolean render(Canvas c) {
        if(mSceneParameter.getPoint()!=null){
            mSceneParameter.getPoint().y +=mOffsetY;
            mSceneParameter.getPoint().x +=mOffsetX;
        }
        boolean render = super.render(c);
        if(mSceneParameter.getPoint()!=null){
            mSceneParameter.getPoint().y -=mOffsetY;
            mSceneParameter.getPoint().x -=mOffsetX;
        }
        return render;
    }

    /**
     * 
     * 截取固定中文个数
     * @param nickName
     */
    private static String getSplitNick(String nickName, int length) {
        // Null or empty input returns null, and so does an encoding failure. A name shorter than
        // length, or one whose GBK byte count is at most twice length, is returned unchanged.
        if (null != nickName && !"".equals(nickName)) {
            try {
                if (nickName.length() >= length) {
                    int maxLength = length * 2;
                    int nickLength = nickName.getBytes("GBK").length;
                    if (nickLength > maxLength) {
                        String trimString = nickName.substring(0, length);
                        int trimLength  = trimString.length();
                        
                        while(maxLength - trimString.getBytes("GBK").length > 2){
                            if(maxLength - trimString.getBytes("GBK").length > 2){
                                trimLength = (maxLength - trimString.getBytes("GBK").length)/2;
                            }else{
                                trimLength++;
                            }
                            trimString = nickName.substring(0, length + trimLength);
                        }
                        
                        // If the part after trimLength is 3 GBK bytes or fewer, the whole name is
                        // returned instead of a trimmed one.
                        if (nickName.substring(trimLength,nickName.length()).getBytes("GBK").length<=3) {
                            return nickName;
                        }
                        
                        // Otherwise the trimmed prefix is returned with an ellipsis appended.
                        nickName = trimString + "...";
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                nickName = null;
            }
        } else {
            nickName = null;
        }
        return nickName;
    }

    /**
     * Per-gift data for one scene. The level scenes' initResources derive step, numStartFrame and
     * numEndFrame from giftNum, so giftNum must be set before that runs.
     */
    public static class GiftSceneParameter extends AnimScene.SceneParameter {

        private long price;

        private String text1;// 谁送的
        private String text2;// 送给谁

        private String iconUrl;
        private int giftNum;//礼物个数
        // 步进
        private int step;
        // 递增数字开始帧
        private int numStartFrame;
        // 递增数字结束帧
        private int numEndFrame;

        /**
         * 礼物的图片网络地址
         * 
         * @param p_iconUrl
         */
        public void setIconUrl(String p_iconUrl) {
            this.iconUrl = p_iconUrl;
        }

        /**
         * 设置礼物数量
         * 
         * @param p_giftNum
         */
        public void setGiftNum(int p_giftNum) {
            this.giftNum = p_giftNum;
        }

        public String getText1() {
            return text1;
        }

        public String getText2() {
            return text2;
        }

        public void setFromUserName(String p_userName) {
            this.text1 = p_userName;
        }

        public void setToUserName(String p_text) {
            this.text2 = p_text;
        }

        /**
         * 获取礼物网络地址
         * 
         * @return
         */
        public String getIconUrl() {
            return iconUrl;
        }

        /**
         * 获取礼物个数
         * 
         * @return
         */
        public int getGiftNum() {
            return giftNum;
        }

        public int getStep() {
            return step;
        }

        public void setStep(int pStep) {
            step = pStep;
        }

        public int getNumStartFrame() {
            return numStartFrame;
        }

        public void setNumStartFrame(int pNumStartFrame) {
            numStartFrame = pNumStartFrame;
        }

        public void setNumEndFrame(int pNumEndFrame) {
            numEndFrame = pNumEndFrame;
        }

        public int getNumEndFrame() {
            return numEndFrame;
        }

        public long getPrice() {
            return price;
        }

        public void setPrice(long price) {
            this.price = price;
        }

    }

}
