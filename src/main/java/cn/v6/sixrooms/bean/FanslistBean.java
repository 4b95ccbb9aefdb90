/*
 * Groups the ranked fan lists returned for a fan leaderboard: several List<FansBean> fields plus a
 * tag and a ranking number. Setters store the caller's list reference, so later changes to that
 * list show through the getter.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.FansBean;

import java.util.List;

 /**
  * 	此Bean封装粉丝榜返回的各个榜单列表
  *
  */
public class FanslistBean {

	/**
	 * Any list may be null when it was never set, so callers should check before iterating.
	 */
	private List<FansBean> fansList; // 第一个解析的List
	private List<FansBean> redFansList; // 第二个解析的List
	/**
	 * tag and setranking are ints, so they default to 0 when never set, and a tag of 0 reads as
	 * the first batch.
	 */
	private int tag;//0-第一批魅力榜，1-第二批贵宾榜，2-尊贵榜
	private List<FansBean> threeSortList ;//三级贵宾榜
	private List<FansBean> supperSortList ;//至尊贵宾榜
	private List<FansBean> sevenSortList ;//巅峰贵宾榜
	private int setranking;

	public List<FansBean> getThreeSortList() {
		return threeSortList;
	}

	public void setThreeSortList(List<FansBean> threeSortList) {
		this.threeSortList= threeSortList;
	}


	public List<FansBean> getSupperSortList() {
		return supperSortList;
	}

	public void setSupperSortList(List<FansBean> supperSortList) {
		this.supperSortList= supperSortList;
	}
	public List<FansBean> getSevenSortList() {
		return sevenSortList;
	}

	public void setSevenSortList(List<FansBean> sevenSortList) {
		this.sevenSortList = sevenSortList;
	}

	public int getSetranking() {
		return setranking;
	}

	public void setSetranking(int setranking) {
		this.setranking = setranking;
	}



	public List<FansBean> getFansList() {
		return fansList;
	}

	public void setFansList(List<FansBean> fansList) {
		this.fansList = fansList;
	}

	public List<FansBean> getRedFansList() {
		return redFansList;
	}

	public void setRedFansList(List<FansBean> redFansList) {
		this.redFansList = redFansList;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}
}
