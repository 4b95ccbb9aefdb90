/*
 * Holds one process-wide room type code, set by init and read by static predicates that group it
 * by orientation, full-screen mode and room kind. Going by the predicates and their comments, 0 is
 * a common room, 1 family, 2 PC landscape full screen, 3 mobile landscape full screen, 4 portrait
 * full screen, 5 portrait show room, 6 landscape show room and 7 call room. Before init runs the
 * code is 0, so every query answers as for a common room. The deprecated int overloads test the
 * passed code, except where their own comments say otherwise.
 */
package cn.v6.sixrooms.utils.phone;

public class RoomTypeUitl {
    /**
     * These client-type strings are numbered separately from roomType: getClientRoomType maps
     * family room 1 to "2", and it never returns the game-center value.
     */
    public static final String CLIENTROOMTYPE_GAME_CENTER   = "0";
    public static final String CLIENTROOMTYPE_COMMON_ROOM   = "1";
    public static final String CLIENTROOMTYPE_FAMILY_ROOM   = "2";
    public static final String CLIENTROOMTYPE_SHOW_ROOM     = "3";
    public static final String CLIENTROOMTYPE_CALL_ROOM     = "4";
    public static final String CLIENTROOMTYPE_RADIO_ROOM    = "5";
    /**
     * Static and unsynchronized, so the last init call decides the answer for every caller.
     */
    private static  int roomType;

    public static void init(int roomtype) {
        roomType = roomtype;
    }

    public static boolean isCommonRoom() {
        return roomType == 0;
    }

    public static boolean isFamilyRoom() {
        return 1 == roomType;
    }

    public static boolean isShowRoom() {
        return 5 == roomType || 6 == roomType;
    }

    public static boolean isPortraitShowRoom() {
        return 5 == roomType;
    }

    public static boolean isCallRoom() {
        return 7 == roomType;
    }

    /**
     * 是否竖屏全屏
     */
    public static boolean isPortraitFullScreen() {
        return 4 == roomType;
    }

    /**
     * 是否竖屏房间
     */
    public static boolean isPortraitScreen() {
        // Together with isLandScapeFullScreen this splits codes 0 to 7 with no overlap: 0, 1, 4, 5
        // and 7 are portrait, and 2, 3 and 6 are landscape; any other code matches neither.
        return roomType == 0 || 1 == roomType || 5 == roomType || 7 == roomType || 4 == roomType;
    }

    /**
     * 是否横屏全屏房间
     */
    public static boolean isLandScapeFullScreen() {
        return 3 == roomType || 6 == roomType || 2 == roomType;
    }

    /**
     * 是否横屏全屏(PC直播间)
     */
    public static boolean isLandScapeFullScreenOfPC() {
        return 2 == roomType;
    }

    /**
     * 是否横屏全屏(秀场直播间)
     */
    public static boolean isLandScapeFullScreenOfShowRoom() {
        return 6 == roomType;
    }

    /**
     * 是否横屏全屏(移动直播间)
     */
    public static boolean isLandScapeFullScreenOfMobile() {
        return 3 == roomType;
    }

    /**
     * 是否是全屏直播间
     */
    public static boolean isFullScreen() {
        return isLandScapeFullScreen() || isPortraitFullScreen();
    }

    /**
     * 是否是普通直播间（包括竖屏全屏、PC横屏全屏和移动横屏全屏）
     */
    public static boolean isCommonRoomAll() {
        // Excludes family, show and call rooms; for example, code 3 gives true and code 6 gives
        // false.
        return isCommonRoom() || isPortraitFullScreen() || isLandScapeFullScreenOfPC() || isLandScapeFullScreenOfMobile();
    }

    /**
     * 是否竖屏房间+个人
     */
    public static boolean isPortraitAndPerson() {
        return isCommonRoom() || isPortraitFullScreen();
    }

    /**
     * 获取客户端直播类型
     */
    public static String getClientRoomType() {
        // The three tests never overlap, and every other code, including full-screen codes 2, 3
        // and 4, falls through to common; for example, code 6 gives "3" and code 4 gives "1".
        if (isFamilyRoom()) {
            return CLIENTROOMTYPE_FAMILY_ROOM;
        } else if (isShowRoom()) {
            return CLIENTROOMTYPE_SHOW_ROOM;
        } else if (isCallRoom()) {
            return CLIENTROOMTYPE_CALL_ROOM;
        }
        return CLIENTROOMTYPE_COMMON_ROOM;
    }

    public  static int getRoomType() {
        return roomType;
    }

    /**
     * 是否是竖屏全屏直播间
     */
    @Deprecated
    public static boolean isPortraitFullScreen(int roomtype) {
        return 4 == roomtype;
    }

    /**
     * 是否竖屏房间
     */
    @Deprecated
    public static boolean isPortraitScreen(int roomtype) {
        return roomtype == 0 || 1 == roomtype || 5 == roomtype || 7 == roomtype || 4 == roomtype;
    }

    /**
     * 是否横屏全屏直播间
     */
    @Deprecated
    public static boolean isLandScapeFullScreen(int roomtype) {
        return 3 == roomtype || 6 == roomtype || 2 == roomtype;
    }

    /**
     * 是否横屏全屏(移动直播间)
     */
    @Deprecated
    public static boolean isLandScapeFullScreenOfMobile(int roomtype) {
        return roomtype == 3;
    }

    /**
     * 当前房间是否全屏直播间（参数不参与判断）
     */
    @Deprecated
    public static boolean isFullScreen(int roomtype) {
        return isLandScapeFullScreen() || isPortraitFullScreen();
    }

    /**
     * 当前房间是否公聊竖屏房间+个人（参数不参与判断）
     */
    @Deprecated
    public static boolean isPortraitAndPerson(int roomtype) {
        return isCommonRoom() || isPortraitFullScreen();
    }

    /**
     * 是否是私屏直播间
     */
    @Deprecated
    public static boolean isCallRoom(int roomtype) {
        return 7 == roomtype;
    }

    /**
     * 是否是公聊普通房间
     */
    @Deprecated
    public static boolean isCommonRoom(int roomtype) {
        return roomtype == 0;
    }

    /**
     * 是否家族直播间
     */
    @Deprecated
    public static boolean isFamilyRoom(int roomtype) {
        return 1 == roomtype;
    }

    /**
     * 是否秀场房间
     */
    @Deprecated
    public static boolean isShowRoom(int roomtype) {
        return 5 == roomtype || 6 == roomtype;
    }
}
