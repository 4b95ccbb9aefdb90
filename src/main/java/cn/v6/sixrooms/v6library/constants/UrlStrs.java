package cn.v6.sixrooms.v6library.constants;

/**
 * Addresses of the live module's API. With the system property "nightnews.server" set,
 * https://host/path becomes &lt;server&gt;/host/path.
 */
public class UrlStrs {

    public static final String URL_MOBILE = server("https://v.live.example/coop/mobile/");

    public static final String URL_INDEX_INFO = URL_MOBILE + "index.php";

    /** The web page that changes the bound phone; the caller appends "&ticket=<encpass>". */
    public static final String URL_CHANGE_PHONE_NUMBER = server("https://v.live.example/m/changePhone.php?from=coop");

    public static final String MY_ANCHOR_RANK_URL = server("https://v.live.example/m/rank.php?type=anchor");

    public static final String MY_WEALTH_RANK_URL = server("https://v.live.example/m/rank.php?type=wealth");

    /** Answers a stream's servers: &lt;watchip&gt; to watch, &lt;uploadip&gt; to upload. */
    public static final String URL_RTMP_ADDRESS = server("https://rtmp.live.example/address");

    /** Answers a room's chat socket address, "host:port". */
    public static final String URL_CHAT_ADDRESS = server("https://chat.live.example/address");

    /** The room's fans rank (all-time list). */
    public static final String ROOM_ALL_FANS = URL_MOBILE + "room-allFans.php";

    /** The room's fans rank of a period. */
    public static final String ROOM_FANS = URL_MOBILE + "room-fans.php";

    /** The page of the anchors' popular rank. */
    public static final String POPULAR_RANK_URL = server("https://m.live.example/rank/popular");

    /** Takes the player's frame statistics (p, d, t, f, w, u). */
    public static final String FRAME_STATISTICS_URL = server("https://stats.example/frame");

    private static String server(String url) {
        String server = System.getProperty("nightnews.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        return server + "/" + url.substring("https://".length());
    }
}
