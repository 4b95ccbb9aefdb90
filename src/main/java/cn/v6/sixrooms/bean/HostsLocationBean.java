/*
 * The nearby rooms of one province (pid, ptitle) as LiveItemBean rows, together with the
 * ProvinceNumBean list a user chooses from.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.LiveItemBean;
import java.util.List;

/**
 * Nearby rooms of one province, with the provinces to choose from.
 */
public class HostsLocationBean {
    private String pid;
    private String ptitle;
    private List<LiveItemBean> roomList;
    /**
     * Each ProvinceNumBean carries its own pid and select flag, so the province that is shown can
     * be matched against the pid above.
     */
    private List<ProvinceNumBean> provinceNumAry;

    public String getPid() {
        return pid;
    }

    public String getPtitle() {
        return ptitle;
    }

    public List<LiveItemBean> getRoomList() {
        return roomList;
    }

    public List<ProvinceNumBean> getProvinceNumAry() {
        return provinceNumAry;
    }
}
