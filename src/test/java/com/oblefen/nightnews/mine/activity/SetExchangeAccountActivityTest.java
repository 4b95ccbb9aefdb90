/*
 * Starts SetExchangeAccountActivity with ACCOUNT_TYPE set to ACCOUNT_TYPE_WECHAT and checks that
 * tv_account_name shows the wechat string, i.e. the extra chooses the label.
 */
package com.oblefen.nightnews.mine.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.oblefen.nightnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetExchangeAccountActivityTest {

    @Test
    public void theAccountTypeAskedForIsShown() {
        // The intent names its component as a real start would, and only the ACCOUNT_TYPE extra
        // decides what is shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetExchangeAccountActivity.class)
                .putExtra(SetExchangeAccountActivity.ACCOUNT_TYPE, SetExchangeAccountActivity.ACCOUNT_TYPE_WECHAT);
        SetExchangeAccountActivity activity = Robolectric.buildActivity(SetExchangeAccountActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.wechat), ((TextView) activity.findViewById(R.id.tv_account_name)).getText().toString());
    }
}
