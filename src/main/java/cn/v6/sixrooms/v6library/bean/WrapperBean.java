/*
 * One row of a hall list; its type decides which fields matter. A banner row uses bannerList, and
 * a two-room row uses the left and right items. The no-argument constructor leaves type at 0,
 * which matches none of the listed kinds until setType is called. tagList has only a getter.
 */
package cn.v6.sixrooms.v6library.bean;

import java.util.List;

/**
 * A row of a hall list: 3 banner, 10/11 two rooms, 99 empty.
 */
public class WrapperBean {
    private int type;
    private LiveItemBean leftLiveItem;
    private LiveItemBean rightLiveItem;
    private List<EventBean> bannerList;
    private List<HotTag> tagList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public LiveItemBean getLeftLiveItem() {
        return leftLiveItem;
    }

    public void setLeftLiveItem(LiveItemBean leftLiveItem) {
        this.leftLiveItem = leftLiveItem;
    }

    public LiveItemBean getRightLiveItem() {
        return rightLiveItem;
    }

    public void setRightLiveItem(LiveItemBean rightLiveItem) {
        this.rightLiveItem = rightLiveItem;
    }

    public List<EventBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<EventBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<HotTag> getTagList() {
        return tagList;
    }

    public WrapperBean() {
    }

    /**
     * Builds a row of the given type with no content yet; for example, new WrapperBean(99) gives
     * an empty row.
     */
    public WrapperBean(int type) {
        this.type = type;
    }
}
