/*
 * Declares callbacks for volume changes and radio errors carrying an int code, plus a boolean
 * channel-key query.
 */
package cn.v6.sixrooms.interfaces;

public interface RadioHandlerCallBack {
	public void onVolumeChange(int volume);
     public void onRadioAgoraError(int error);
     public boolean getChannelKey();
}
