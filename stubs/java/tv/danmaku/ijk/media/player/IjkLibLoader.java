/* Stand-in for the ijkplayer core (tv.danmaku.ijk.media.player), not served: no native library is loaded. */
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName);
}
