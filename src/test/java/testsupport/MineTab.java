/*
 * Helpers for tests of the Mine tab. open finds the bottom-bar label by its text, climbs to the
 * nearest ancestor that has a click listener, taps it, and waits until MineFragment is resumed.
 * logIn writes the token and the user entity to SimpleLocalCache. nextStarted and clearStarted
 * drain the application's queue of started activities, which every started screen passes through.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.oblefen.nightnews.MainActivity;
import com.oblefen.nightnews.R;
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache;
import com.oblefen.nightnews.mine.MineFragment;
import com.oblefen.nightnews.mine.account.model.UserEntity;

import org.robolectric.RuntimeEnvironment;

import stub.server.HostUsers;

/** MainActivity's Mine tab as a user opens it, a user logged in as the app's login caches it, started screens. */
public final class MineTab {

    private MineTab() {
    }

    /** Taps the bottom bar's Mine tab and waits for the fragment to be on screen. */
    public static MineFragment open(MainActivity main) {
        // A depth-first search that returns the first view whose text equals the Mine tab's label.
        View tab = withText(main.findViewById(R.id.bnb_main), main.getString(R.string.tab_mine));
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        tab.performClick();
        // The fragment is looked up again on every poll, by type, among the support fragment
        // manager's fragments.
        Wait.until(() -> mine(main) != null && mine(main).isResumed());
        return mine(main);
    }

    public static void logIn(JsonObject user) {
        // cacheUserToken returns the cache, so the entity is cached in a chained call using the
        // one-argument form.
        SimpleLocalCache.instance().cacheUserToken(user.get("token").getAsString())
                .cacheUserEntity(new Gson().fromJson(HostUsers.entity(user), UserEntity.class));
    }

    /** The next screen started, skipping others, or null. */
    public static Intent nextStarted(Class<?> screen) {
        // Each call pops an intent from the queue, so skipped intents are lost, and intents
        // without a component are skipped too.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) return intent;
        }
        return null;
    }

    /**
     * Pops until the queue is empty, so a later nextStarted sees only screens started after this
     * call.
     */
    public static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    private static MineFragment mine(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) return (MineFragment) fragment;
        }
        return null;
    }

    private static View withText(View view, String text) {
        // contentEquals compares the CharSequence itself, so styled label text still matches the
        // plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
