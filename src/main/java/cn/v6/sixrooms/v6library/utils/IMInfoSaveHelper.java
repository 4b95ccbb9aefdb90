package cn.v6.sixrooms.v6library.utils;

public class IMInfoSaveHelper {
    /**
     * Appends the logged-in user's id to the key, so "mute" with id 123 becomes "mute123". Returns
     * null when no user is logged in.
     */
    public static String getSaveKey4MsgMute(String key) {
        if(UserInfoUtils.getUserBean() != null)
            return key + UserInfoUtils.getUserBean().getId();
        else {
            return null;
        }
    }
}
