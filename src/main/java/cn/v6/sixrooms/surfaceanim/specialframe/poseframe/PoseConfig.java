package cn.v6.sixrooms.surfaceanim.specialframe.poseframe;

import android.content.Context;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.util.List;

/**
 * The poses of the gifts (asset poseConfig.json, a list of {id, totalt, compoundt, x, y}); none
 * without it.
 */
public class PoseConfig {

    private static PoseConfig sInstance;
    private final SparseArray<PoseBean> mPoses = new SparseArray<>();

    private PoseConfig(Context context) {
        try (InputStreamReader reader = new InputStreamReader(context.getAssets().open("poseConfig.json"), "UTF-8")) {
            List<PoseBean> poses = new Gson().fromJson(reader, new TypeToken<List<PoseBean>>() {
            }.getType());
            for (PoseBean pose : poses) {
                mPoses.put(pose.id, pose);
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
        return mPoses.get(id);
    }

    /** A pose: its frames, the frame it is put on by, and where (x landscape, y portrait, "x,y"). */
    public static class PoseBean {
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
