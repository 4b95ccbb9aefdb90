/*
 * Drives the about screen from the Mine tab's function grid with Robolectric, against the
 * in-process stub server. The first test checks the version label. It then checks that each of
 * three rows starts ProtocolDetailActivity with a link ending in the matching HTML page. It checks
 * that the detail screen shows its title and loads the given link in its WebView, and that the
 * contact row starts ConnectUsActivity. The second test checks that CompanyIntroduceActivity loads
 * a bundled asset that contains the company_introduce string. Robolectric does not launch started
 * activities, so each is caught with MineTab.nextStarted and built by hand from that intent.
 */
package com.oblefen.nightnews.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.oblefen.nightnews.MainActivity;
import com.oblefen.nightnews.R;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;
import testsupport.MineTab;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test so the screens built afterwards have a server to send their
        // requests to.
        StubServer.startInProcess();
    }

    @Test
    public void aboutOpensTheProtocolPagesAndContactUs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = MineTab.open(main).getView().findViewById(R.id.rv_common_function);
        // Position 5 of the grid is taken to be the about entry; reordering the grid's items would
        // make this click start a different screen and nextStarted would find nothing.
        grid.findViewHolderForAdapterPosition(5).itemView.performClick();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                MineTab.nextStarted(AboutUsActivity.class)).setup().get();
        // The expected text is the version resource formatted with "3.0.4", so only the number is
        // pinned and a change to the resource's wording does not break the test.
        assertEquals(about.getString(R.string.version, "3.0.4"),
                ((TextView) about.findViewById(R.id.tv_current_version)).getText().toString());

        int[] rows = {R.id.ll_company_introduce, R.id.ll_user_protocol, R.id.ll_privacy_policy};
        String[] pages = {"abstract.html", "agreement.html", "privacy.html"};
        // rows and pages are read in step by index, so both arrays must keep the same length and
        // order.
        for (int i = 0; i < rows.length; i++) {
            about.findViewById(rows[i]).performClick();
            Intent page = MineTab.nextStarted(ProtocolDetailActivity.class);
            // Only the suffix of the link is checked, so the host part may change freely.
            assertTrue(page.getStringExtra(ProtocolDetailActivity.PROTOCOL_LINK).endsWith(pages[i]));
        }
        // Built from a fresh intent rather than the captured one, so the title resource and link
        // are exactly the values asserted below.
        ProtocolDetailActivity detail = Robolectric.buildActivity(ProtocolDetailActivity.class, new Intent()
                .putExtra(ProtocolDetailActivity.TITLE_STRING_RES, R.string.privacy_policy)
                .putExtra(ProtocolDetailActivity.PROTOCOL_LINK, "http://app.example/H5/about/privacy.html")).setup().get();
        assertEquals(detail.getString(R.string.privacy_policy),
                ((TextView) detail.findViewById(R.id.tv_title_bar_title)).getText().toString());
        // getLastLoadedUrl reports what the WebView was last told to load, which is enough to tie
        // the PROTOCOL_LINK extra to the page.
        assertEquals("http://app.example/H5/about/privacy.html",
                shadowOf((WebView) detail.findViewById(R.id.pwv_chrome)).getLastLoadedUrl());

        about.findViewById(R.id.ll_connect_us).performClick();
        assertNotNull(MineTab.nextStarted(ConnectUsActivity.class));
    }

    @Test
    public void companyIntroduceShowsItsBundledPage() throws Exception {
        CompanyIntroduceActivity introduce = Robolectric.buildActivity(CompanyIntroduceActivity.class).setup().get();
        assertEquals("file:///android_asset/ylmf_introduce.html",
                shadowOf((WebView) introduce.findViewById(R.id.wv_container)).getLastLoadedUrl());
        // The \A delimiter matches only at the start of input, so next() returns the whole asset
        // as one token; try-with-resources closes the stream.
        try (InputStream page = introduce.getAssets().open("ylmf_introduce.html")) {
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains(introduce.getString(R.string.company_introduce)));
        }
    }
}
