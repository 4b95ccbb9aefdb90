/*
 * Holds the sender name, photo URL and message that SmallFlyElement reads once, when it is built.
 */
package cn.v6.sixrooms.surfaceanim.smaillfly;

import cn.v6.sixrooms.surfaceanim.AnimScene.SceneParameter;

public class SmallFlySceneParameter extends SceneParameter {

	private String fromUser;
	private String photoUrl;
	private String text;

	public String getFromUser() {
		return fromUser;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getText() {
		return text;
	}

	public void setFromUser(String fromUser) {
		// Appends a fixed suffix character, so the getter returns the name with this suffix rather
		// than the raw value.
		this.fromUser = fromUser + "说";
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

}
