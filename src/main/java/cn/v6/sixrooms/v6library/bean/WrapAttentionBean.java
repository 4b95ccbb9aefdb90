/*
 * Wraps one row of a mixed attention list: a type code plus up to two small videos and two live
 * items, one left and one right. The constructor must be given a type and setType can change it
 * later. No code here ties the type to which of the four fields are filled, so callers must keep
 * them in step.
 */
package cn.v6.sixrooms.v6library.bean;

public class WrapAttentionBean {
    /**
     * Type codes for getType; an empty row is -1 and decoration is 0.
     */
    public final static int TYPE_SMALL_VIDEO = 1; // 小视频
    public final static int TYPE_SIX = 2; // 六间房
    public final static int TYPE_ATTENTION_MORE = 3; // 更多关注
    public final static int TYPE_EMPTY = -1; // 空数据
    public final static int TYPE_DECORATION = 0; // 装饰类型

    /**
     * No constructor without arguments exists, so every wrapper starts with a type; all four item
     * fields start null.
     */
    public WrapAttentionBean(int type) {
        this.type = type;
    }

    public SmallVideoBean getSmallVideoBean() {
        return smallVideoBean;
    }

    public void setSmallVideoBean(SmallVideoBean smallVideoBean) {
        this.smallVideoBean = smallVideoBean;
    }

    /**
     * The right-hand items are stored apart from the left, so a row can hold one item or a pair.
     */
    public LiveItemBean getRightLiveItemBean() {
        return rightLiveItemBean;
    }

    public void setRightLiveItemBean(LiveItemBean rightLiveItemBean) {
        this.rightLiveItemBean = rightLiveItemBean;
    }

    public SmallVideoBean getRightSmallVideoBean() {
        return rightSmallVideoBean;
    }

    public void setRightSmallVideoBean(SmallVideoBean rightSmallVideoBean) {
        this.rightSmallVideoBean = rightSmallVideoBean;
    }

    public LiveItemBean getLiveItemBean() {
        return liveItemBean;
    }

    public void setLiveItemBean(LiveItemBean liveItemBean) {
        this.liveItemBean = liveItemBean;
    }

    private int type;
    private SmallVideoBean smallVideoBean;
    private SmallVideoBean rightSmallVideoBean;
    private LiveItemBean liveItemBean;
    private LiveItemBean rightLiveItemBean;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


}
