/*
 * Reads the asset poseConfig.json once per process into two tables: entries with a url become
 * download effects in a list, and the rest become poses keyed by their id. getInstance builds the
 * single instance lazily under the class lock, so the first caller's Context is the one whose
 * assets are read and later Contexts are ignored. A failure while opening or parsing keeps
 * whatever entries were read before it. The instance is kept anyway, so the file is never read
 * again.
 */
package cn.v6.sixrooms.surfaceanim.specialframe.poseframe;

import android.content.Context;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The poses of the gifts (asset poseConfig.json, a list of {id, totalt, compoundt, x, y}, or
 * {url, md5file} for a pose effect); none without it.
 */
public class PoseConfig {

    private static PoseConfig sInstance;
    private final SparseArray<PoseBean> mPoses = new SparseArray<>();
    private final List<Effect> mEffects = new ArrayList<>();

    private PoseConfig(Context context) {
        // try-with-resources closes the reader on success and on failure; the asset is decoded as
        // UTF-8.
        try (InputStreamReader reader = new InputStreamReader(context.getAssets().open("poseConfig.json"), "UTF-8")) {
            Gson gson = new Gson();
            // the entries that carry a package url are the pose effects
            for (JsonElement entry : new JsonParser().parse(reader).getAsJsonArray()) {
                // getAsJsonObject throws for an entry that is not an object, which ends the loop
                // through the catch below.
                if (entry.getAsJsonObject().has("url")) {
                    mEffects.add(gson.fromJson(entry, Effect.class));
                } else {
                    PoseBean pose = gson.fromJson(entry, PoseBean.class);
                    // A later entry with the same id replaces the earlier one.
                    mPoses.put(pose.id, pose);
                }
            }
        } catch (Exception e) {
            // no poses
        }
    }

    public static synchronized PoseConfig getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PoseConfig(context);
        }
        return sInstance;
    }

    /** The pose of this key, or null. */
    public PoseBean getPose(int id) {
        // SparseArray.get gives null for an absent id, so callers must check the result.
        return mPoses.get(id);
    }

    /** The pose effects (lottie packages to download); empty without any. */
    public List<Effect> getEffectList() {
        // Returns the held list itself, so a caller that changes it changes the shared instance.
        return mEffects;
    }

    /** A pose effect: the url of its zip package and the md5 of that file. */
    public static class Effect {
        /**
         * Gson fills these private fields from the JSON keys of the same names without setters; a
         * missing key leaves null.
         */
        private String url;
        private String md5file;

        public String getUrl() {
            return url;
        }

        public String getMd5file() {
            return md5file;
        }
    }

    /** A pose: its frames, the frame it is put on by, and where (x landscape, y portrait, "x,y"). */
    public static class PoseBean {
        /**
         * Gson fills these from the same-named JSON keys; a missing number stays 0 and a missing
         * string stays null. id is read only inside PoseConfig, as the key of mPoses.
         */
        private int id;
        private int totalt;
        private int compoundt;
        private String x;
        private String y;

        public int getTotalt() {
            return totalt;
        }

        public int getCompoundt() {
            return compoundt;
        }

        public String getX() {
            return x;
        }

        public String getY() {
            return y;
        }
    }
}
