/*
 * Checks that PersonalInfoActivity fills its name and gender fields from the user cached by
 * MineTab.logIn, with no Mine tab and no waiting involved.
 */
package com.oblefen.nightnews.mine.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.oblefen.nightnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.HostUsers;
import testsupport.MineTab;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    @Test
    public void showsTheCachedUser() {
        MineTab.logIn(HostUsers.create("13500000172", "secret", "夜读者"));
        // Built directly with no intent extras, so anything shown can only come from the cached
        // user.
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();

        assertEquals("夜读者", ((EditText) info.findViewById(R.id.et_user_name)).getText().toString());
        assertEquals(info.getString(R.string.gender_lady), ((EditText) info.findViewById(R.id.et_user_gender)).getText().toString());
    }
}
