/*
 * Unchecked exception for failed scene-frame registration; both constructors start the message
 * with a fixed failure text, and the second appends the caller's detail after a space.
 */
package cn.v6.sixrooms.surfaceanim.exception;

/**
 * <p>Title: AnimSceneFrameRegisterException</p>
 * <p>Description: 针对SceneFrame的注册异常</p>
 *
 */
public class AnimSceneFrameRegisterException extends RuntimeException {

	public AnimSceneFrameRegisterException() {
		super("注册AnimSceneFrame失败!");
	}

	public AnimSceneFrameRegisterException(String msg) {
		super("注册AnimSceneFrame失败! "+msg);
	}
}
