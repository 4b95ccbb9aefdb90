/*
 * Three god ranks, each carrying the title text spliced into the become-god banner message.
 */
package cn.v6.sixrooms.surfaceanim.flybanner.becomegod;

/**
 * The god ranks (25, 26, 27) and their names.
 */
public enum GodType {
    GOD("神"),
    GOD_OF_GODS("神中神"),
    CREATOR_GOD("创世神");

    final String title;

    GodType(String title) {
        this.title = title;
    }
}
