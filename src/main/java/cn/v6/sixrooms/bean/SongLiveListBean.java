/*
 * Pairs a list of live-task entries with a type string, as a MessageBean subtype. Both fields are
 * stored and returned exactly as given, and no code here interprets type.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

import java.util.List;

/**
 * <p>Description:直播任务列表bean,根据type判断任务状态
 */
public class SongLiveListBean extends MessageBean {
    private final static long serialVersionUID = 1;

    private List<SubLiveListBean> liveList;
    /**
     * Kept as a string, so checks against state codes must use string equality.
     */
    private String type;

    public List<SubLiveListBean> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<SubLiveListBean> liveList) {
        this.liveList = liveList;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints the list using each entry's own toString, and prints type in quotes.
        return "SongLiveListBean{" +
                "liveList=" + liveList +
                ", type='" + type + '\'' +
                '}';
    }
}
