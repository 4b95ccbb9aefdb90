/*
 * A province of the nearby list: its pid, its title and a select flag that reads false when unset.
 */
package cn.v6.sixrooms.bean;

/**
 * A province of the nearby list and whether it is the one shown.
 */
public class ProvinceNumBean {
    private String pid;
    private String title;
    private boolean select;

    public String getPid() {
        return pid;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }
}
