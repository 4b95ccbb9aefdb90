/*
 * Opens IMSearchActivity after init and drives it through its search box. Setting a keyword and
 * firing the IME search action fills the result ListView, which is polled until it holds the
 * expected number of rows. Row texts are gathered with HallTest.texts, and the same box is checked
 * for how it trims typed text.
 */
package cn.v6.sixrooms.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.v6.coop.V6CoopTest;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.hall.fragment.HallTest;
import testsupport.Wait;

/** Searching users by name and rooms by number from the hall's search page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMSearchTest {

    @BeforeClass
    public static void startServer() throws Exception {
        V6CoopTest.startServer();
    }

    @Test
    public void searchListsUsersByNameAndRoomsByNumber() {
        assertEquals("success", V6CoopTest.init());
        IMSearchActivity search = Robolectric.buildActivity(IMSearchActivity.class).setup().get();
        EditText key = search.findViewById(R.id.search_editText_content);
        ListView results = search.findViewById(R.id.search_listView);

        key.setText("舞");
        // The query is fired through the editor action, as the keyboard's search key would fire
        // it.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The name keyword is expected to match exactly two users, both listed by the names
        // asserted below.
        Wait.until(() -> results.getAdapter().getCount() == 2);
        assertTrue(HallTest.texts(results).contains("舞者阿杰"));
        assertTrue(HallTest.texts(results).contains("街舞少年"));

        // A numeric keyword looks a room up by its number and is expected to give a single row.
        key.setText("60007");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Wait.until(() -> results.getAdapter().getCount() == 1 && HallTest.texts(results).contains("电台歌姬"));
    }

    @Test
    public void aKeywordWithASpaceBetweenWordsIsKeptAsTyped() {
        assertEquals("success", V6CoopTest.init());
        IMSearchActivity search = Robolectric.buildActivity(IMSearchActivity.class).setup().get();
        EditText key = search.findViewById(R.id.search_editText_content);

        key.setText(" 舞 ");
        // Spaces at either end are trimmed as soon as the text is set, while the space inside "深夜
        // 歌手" is kept.
        assertEquals("舞", key.getText().toString());
        key.setText("深夜 歌手");
        assertEquals("深夜 歌手", key.getText().toString());
    }
}
