/*
 * Edits the nickname and the head portrait from PersonalEditActivity and checks that each change
 * reaches the server. Child screens and picker intents are captured as IntentForResult, and their
 * results are fed back with receiveResult, which is what makes the edit page act. For the avatar,
 * the test stands in for both the gallery and the crop app by writing JPEG files itself. It then
 * waits until the login user's picture URL changes and reads that URL over the network.
 */
package cn.v6.sixrooms.ui.phone;

import static cn.v6.sixrooms.hall.MineActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import cn.v6.coop.V6CoopTest;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.hall.MineActivityTest;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;
import testsupport.Wait;

/** The mine page's personal edit: nickname and head portrait, kept by the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonalEditActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        V6CoopTest.startServer();
    }

    @Test
    public void nicknameEditedOnItsPageIsRenamedOnTheServer() {
        MineActivityTest.login("66", "改名者");
        PersonalEditActivity edit = Robolectric.buildActivity(PersonalEditActivity.class).setup().get();
        edit.findViewById(R.id.nickname_layout_personal).performClick();
        ShadowActivity.IntentForResult editor = shadowOf(edit).getNextStartedActivityForResult();
        PersonalEditInfoActivity info = Robolectric.buildActivity(PersonalEditInfoActivity.class, editor.intent).setup().get();
        // The editor opens holding the current nickname, which comes from the login.
        assertEquals("改名者", ((EditText) info.findViewById(R.id.et_content)).getText().toString());
        ((EditText) info.findViewById(R.id.et_content)).setText(" 改名后 ");
        info.findViewById(R.id.titlebar_right_frame).performClick();
        // Saving finishes the editor at once, so its result code and intent are already set for
        // receiveResult.
        assertTrue(info.isFinishing());

        shadowOf(edit).receiveResult(editor.intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        Wait.until(() -> "改名后".equals(text(edit, R.id.nickname_personal)));
        // The login user bean is updated as well as the page's text.
        assertEquals("改名后", UserInfoUtils.getLoginUserBean().getAlias());
    }

    @Test
    public void avatarPickedFromTheGalleryIsCroppedAndUploaded() throws Exception {
        MineActivityTest.login("67", "换头像者");
        // External storage is mounted so that the picked file can be written to it and found
        // there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PersonalEditActivity edit = Robolectric.buildActivity(PersonalEditActivity.class).setup().get();
        edit.findViewById(R.id.ll_user_header).performClick();
        // Tapping the header opens a chooser dialog, and its gallery entry starts an ACTION_PICK
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_fromGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File picked = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 300×300 JPEG is written to the picked file, so the pick returns a real image file.
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The pick returns the file's Uri as the intent data, and the page answers by starting a
        // crop of that same Uri.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Uri.fromFile(picked), crop.intent.getData());
        // the crop app writes the square it cut out where it was asked to
        File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        cropped.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The URL before the upload is recorded, so the wait can tell when the server's new
        // address has been stored.
        String before = UserInfoUtils.getLoginUserBean().getPicuser();
        // The crop result carries an empty intent, so the page has to read the cropped image from
        // the file it asked for.
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        Wait.until(() -> !before.equals(UserInfoUtils.getLoginUserBean().getPicuser()));

        try (InputStream served = new URL(UserInfoUtils.getLoginUserBean().getPicuser()).openStream()) {
            // Reading at least one byte shows that the new URL is actually served.
            assertTrue(served.read() >= 0);
        }
    }
}
