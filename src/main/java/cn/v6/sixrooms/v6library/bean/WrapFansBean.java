/*
 * Wraps fan data so the top three fans show as one group and the other fans show one per wrapper.
 * The type comes from the constructor or from the last call to a mutator.
 */
package cn.v6.sixrooms.v6library.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 保证top3粉丝显示的数据
 * 类型为 TYPE_EMPTY、TYPE_TOP3（top3数据）或 TYPE_THE_REST（普通粉丝数据）
 */

public class WrapFansBean {
    private FansBean mOriginFansBean;
    private List<FansBean> mTop3FansList;


    public final static String TYPE_EMPTY = "empty"; // 空数据
    public final static String TYPE_TOP3 = "top3";  //top3 数据类型
    public final static String TYPE_THE_REST = "the_rest"; // 普通粉丝数据类型

    /**
     * Leaves the type null until addTop3List or setOriginFansBean is called.
     */
    public WrapFansBean() {
        mTop3FansList = new ArrayList<>();
    }

    public WrapFansBean(String TYPE) {
        mType = TYPE;
        mTop3FansList = new ArrayList<>();
    }

    private String mType; // 数据类型

    /**
     * Appends with no size limit or duplicate check, and each call sets the type to TYPE_TOP3.
     */
    public void addTop3List(FansBean fansBean) {
        mTop3FansList.add(fansBean);
        mType = TYPE_TOP3;
    }

    /**
     * Returns the list itself, not a copy, so a caller's changes show up in this wrapper.
     */
    public List<FansBean> getTop3FansList() {
        return mTop3FansList;

    }

    /**
     * Sets the type to TYPE_THE_REST even if top-three fans were already added.
     */
    public void setOriginFansBean(FansBean originFansBean) {
        mOriginFansBean = originFansBean;
        mType = TYPE_THE_REST;
    }

    public FansBean getOriginFansBean() {
        return mOriginFansBean;
    }


    public String getType() {
        return mType;
    }


}
