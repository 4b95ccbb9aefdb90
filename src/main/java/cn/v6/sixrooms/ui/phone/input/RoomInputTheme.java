/*
 * Layout themes that select how the room input dialog looks.
 */
package cn.v6.sixrooms.ui.phone.input;

public enum RoomInputTheme {
	// 竖屏主题
	COMMON_THEME,
	// 横屏主题
	FULL_SCREEN_THEME,
    // 横屏主题--单聊
    FULL_SCREEN_PRIVATE_THEME;
}
