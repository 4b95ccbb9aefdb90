/*
 * Shared steps for the magic sound tests. They create a user on the stub server and cache its
 * token and entity as the app's login does, open MainActivity on the magic sound tab and find its
 * fragment. They also wait for lists to fill before rows are clicked. Lists fill from stub replies
 * after setup returns, so every lookup goes through Wait.until. Callers call login before
 * openMagicSoundTab when the tab must load as a signed-in user.
 */
package com.oblefen.nightnews.magicsound;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.oblefen.nightnews.MainActivity;
import com.oblefen.nightnews.R;
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache;
import com.oblefen.nightnews.mine.account.model.UserEntity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.UUID;

import stub.server.HostUsers;
import testsupport.Wait;

/** A user made on the stub server and cached as the app's login does; the main screen on the magic sound tab. */
public final class MagicSoundScreens {

    private MagicSoundScreens() {
    }

    public static JsonObject login() {
        // A random eight-character suffix after 138 gives each call its own phone number, so
        // logins in one run do not reuse one.
        JsonObject user = HostUsers.create("138" + UUID.randomUUID().toString().substring(0, 8), "secret", "sleeper");
        // The chained calls store both the token and the entity; the entity is read from
        // HostUsers.entity's JSON into the app's UserEntity type.
        SimpleLocalCache.instance().cacheUserToken(user.get("token").getAsString())
                .cacheUserEntity(new Gson().fromJson(HostUsers.entity(user), UserEntity.class));
        return user;
    }

    /** MainActivity opened with the magic sound module extra, as a push or link opens it. */
    public static ActivityController<MainActivity> openMagicSoundTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.DEFAULT_SELECT_MODULE, MainActivity.MODULE_MAGIC_SOUND);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    public static MagicSoundFragment magicSound(MainActivity main) {
        // Searches only the activity's top-level fragments and fails the test with an
        // AssertionError if none is a MagicSoundFragment.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MagicSoundFragment) return (MagicSoundFragment) f;
        }
        throw new AssertionError("no magic sound tab");
    }

    /** The first help-sleep album's sound list, once it has its sounds. */
    public static RecyclerView albumSounds(MagicSoundFragment magic) {
        // First waits for a shown child fragment with a view, then separately for the list inside
        // it to have an adapter with items.
        Wait.until(() -> magic.getCurrentShowedChildFragment() != null && magic.getCurrentShowedChildFragment().getView() != null);
        RecyclerView sounds = magic.getCurrentShowedChildFragment().getView().findViewById(R.id.rv_sound_list);
        Wait.until(() -> sounds.getAdapter() != null && sounds.getAdapter().getItemCount() > 0);
        return sounds;
    }

    /** Clicks the row at the adapter position (or a view in it) once the list has laid it out. */
    public static void click(RecyclerView list, int position, int viewId) {
        // A RecyclerView has holders only for rows it has bound, so this waits for the position to
        // be bound. A viewId of 0 clicks the whole row; any other id clicks that view inside the
        // row.
        Wait.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        android.view.View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
    }
}
