/*
 * A mutable pair made of a package name and a class name. Each has a getter and a setter, and
 * together the two values name one component of another installed app.
 */
package cn.v6.sixrooms.bean;

/**
 * An installed game app that a banner opens: its package and the activity to start.
 */
public class GameCenterBean {
	private String packagename;
	private String classname;

	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}
}
