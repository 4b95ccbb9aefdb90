/*
 * Opens RadioMsgSocket clients and checks what reaches the RadioMsgListener and chat callbacks. In
 * the first test the compere logs in and opens a socket on their own uid as the room. A guest then
 * logs in and joins the same room, and both send play settings. Only the compere's settings come
 * back to either client. The second test asks for the user's gift stock in room "2006" and reads
 * the answer from onUpdateGiftNum.
 */
package cn.v6.sixrooms.socket.chat;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cn.v6.coop.V6Coop;
import cn.v6.coop.V6CoopTest;
import cn.v6.sixrooms.bean.RadioChannelKey;
import cn.v6.sixrooms.bean.RadioGiftListBean;
import cn.v6.sixrooms.bean.RadioHeartbeatBean;
import cn.v6.sixrooms.bean.RadioMICListBean;
import cn.v6.sixrooms.bean.RadioRoomInfoBean;
import cn.v6.sixrooms.bean.RadioTemplateBean;
import cn.v6.sixrooms.bean.RadioVolumeBean;
import cn.v6.sixrooms.bean.UpdateGiftNumBean;
import cn.v6.sixrooms.socket.ChatSocketCallBackImpl;
import cn.v6.sixrooms.v6library.bean.RepertoryBean;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;
import testsupport.Wait;

/** Play settings: the compere's room title and introduction reach everyone in the radio room. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RadioMsgSocketTest {

    /** What a client's radio listener heard. */
    static class Heard implements RadioMsgListener {
        /**
         * Volatile so the Wait loop on the test thread sees the value the callback last stored.
         */
        volatile RadioRoomInfoBean playIntro;

        @Override
        public void receivePlayIntro(RadioRoomInfoBean radioPlaySetting) {
            // Keeps only the latest setting; a later intro overwrites an earlier one.
            playIntro = radioPlaySetting;
        }

        /**
         * The other radio events do not matter to these tests and are ignored.
         */
        @Override
        public void receiveMIClist(List<RadioMICListBean.RadioMICContentBean> MICList) {
        }

        @Override
        public void receiveVolume(List<RadioVolumeBean.RadioVolumeContentBean> volumeList) {
        }

        @Override
        public void receiveRadioGiftRankList(List<RadioGiftListBean.RadioGiftListContentBean> giftList) {
        }

        @Override
        public void receiveRadioRefuse(String result) {
        }

        @Override
        public void receiveRadioChannelKey(RadioChannelKey radioChannelKey) {
        }

        @Override
        public void receiveRadioHeartbeatList(List<RadioHeartbeatBean> radioHeartbeatBean) {
        }

        @Override
        public void receiveRadioTemplate(RadioTemplateBean radioTemplateBean) {
        }
    }

    private RadioMsgSocket compere;
    private RadioMsgSocket listener;

    @BeforeClass
    public static void startServer() throws Exception {
        V6CoopTest.startServer();
    }

    @After
    public void tearDown() {
        if (compere != null) compere.stopChatService();
        if (listener != null) listener.stopChatService();
    }

    @Test
    public void theCompereSettingsReachTheRoomAndAListenerCannotSetThem() {
        assertEquals("success", V6CoopTest.init());
        assertEquals("success", V6CoopTest.syncLogin("radio-compere", "主持", V6Coop.mLoginKey));
        // Read right after the compere logs in, because the guest's login below replaces the
        // logged-in UID.
        String ruid = UserInfoUtils.getLoginUID();
        Heard compereHeard = new Heard();
        // A plain callback is enough; play settings reach the test through the radio listener set
        // next.
        compere = new RadioMsgSocket(new ChatSocketCallBackImpl(), ruid);
        compere.setRadioMsgListener(compereHeard);
        // Lets the compere's socket finish logging in before syncLogin switches the logged-in user
        // to the guest.
        Wait.until(() -> compere.getAuthKey() != null);

        assertEquals("success", V6CoopTest.syncLogin("radio-guest", "听众", V6Coop.mLoginKey));
        Heard heard = new Heard();
        listener = new RadioMsgSocket(new ChatSocketCallBackImpl(), ruid);
        listener.setRadioMsgListener(heard);
        Wait.until(() -> listener.getAuthKey() != null);

        // Sent first: had it been relayed, the listener would hold this title and the assertion
        // below on the compere's title would fail.
        listener.sendVoicePlaySettingMsg("我的房间", "随便聊");
        compere.sendVoicePlaySettingMsg("夜话", "十点开播，欢迎上麦");
        // The compere must also hear their own setting before the values are compared.
        Wait.until(() -> heard.playIntro != null && compereHeard.playIntro != null);
        assertEquals("夜话", heard.playIntro.getTitle());
        assertEquals("十点开播，欢迎上麦", heard.playIntro.getPlayIntro());
        assertEquals("夜话", compereHeard.playIntro.getTitle());
    }

    @Test
    public void theStockOfGiftsAskedForAgainIsTheUsersStock() {
        assertEquals("success", V6CoopTest.init());
        assertEquals("success", V6CoopTest.syncLogin("42", "夜读者", V6Coop.mLoginKey));
        AtomicReference<UpdateGiftNumBean> stock = new AtomicReference<>();
        // Overrides only the stock callback and hands the bean to the test thread through the
        // AtomicReference.
        listener = new RadioMsgSocket(new ChatSocketCallBackImpl() {
            @Override
            public void onUpdateGiftNum(UpdateGiftNumBean bean) {
                stock.set(bean);
            }
        }, "2006");
        Wait.until(() -> listener.getAuthKey() != null);

        // Asks for the stock of the room the socket joined.
        listener.sendGetStockGift("2006");
        Wait.until(() -> stock.get() != null);
        List<String> gifts = new ArrayList<>();
        // Formats each entry as gift id, "x", total, so the stock can be compared as one ordered
        // list.
        for (RepertoryBean gift : stock.get().getGiftNumBeans()) gifts.add(gift.getGiftID() + "x" + gift.getGifTotal());
        // The expected list is user "42"'s stock, in the order the server lists it.
        assertEquals(Arrays.asList("2x5", "4x1"), gifts);
    }
}
