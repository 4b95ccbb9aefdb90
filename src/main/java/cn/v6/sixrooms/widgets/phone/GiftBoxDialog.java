/*
 * Builds the gift-sending dialog: a pager of gift pages from GiftJsonParser's config with a tab
 * strip bound to it, a drop-down list of counts, and a line naming the recipient. The constructor
 * wires the views, loads the pages, sets the count to 1 and, when room info is known, makes that
 * room info's id and alias the recipient. On Send, the selection is read back from the page views'
 * tags. After the login, selection, socket and recipient checks, it goes out as a SendGiftBean
 * with the stored count. setGiftPosition, setToUser and updateOnlineAnchor may be called later,
 * and cleanDada dismisses the dialog and drops the loaded types.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.GiftBoxNumberAdapter;
import cn.v6.sixrooms.adapter.GiftBoxPageAdapter;
import cn.v6.sixrooms.bean.NumberBean;
import cn.v6.sixrooms.bean.SelectGiftInfo;
import cn.v6.sixrooms.bean.UpdateGiftNumBean;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.v6library.bean.GiftTypes;
import cn.v6.sixrooms.v6library.bean.SendGiftBean;
import cn.v6.sixrooms.v6library.interfaces.ErrorCallBack;
import cn.v6.sixrooms.v6library.utils.GiftJsonParser;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;
import cn.v6.sixrooms.widgets.phone.indicator.MagicIndicator;
import cn.v6.sixrooms.widgets.phone.indicator.ViewPagerHelper;
import cn.v6.sixrooms.widgets.phone.indicator.buildins.commonnavigator.CommonNavigator;
import cn.v6.sixrooms.widgets.phone.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import cn.v6.sixrooms.widgets.phone.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.v6.sixrooms.widgets.phone.indicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * The room's gift box: a page per gift type of the gift config (tabs above), the count (chosen from
 * a list) and the user the gift goes to (the room's anchor unless another was set). Send sends
 * the selected gift over the chat socket. T is the type of the room's anchor on the mic, which is
 * kept but does not change the user the gift goes to.
 */
public class GiftBoxDialog<T> extends BaseDialog implements View.OnClickListener {

    /** The counts offered. */
    private static final List<NumberBean> NUMBERS = Arrays.asList(new NumberBean(1314, "一生一世", null),
            new NumberBean(520, "我爱你", null), new NumberBean(188, "要抱抱", null), new NumberBean(66, "一切顺利", null),
            new NumberBean(10, "十全十美", null), new NumberBean(1, "", null));

    /** A gift to select when the box opens: its page and id. */
    public static class WantGift {
        /**
         * Index into giftTypes, the same index setGiftPosition passes to pager.setCurrentItem.
         */
        public final int typePos;
        public final String giftId;

        public WantGift(int typePos, String giftId) {
            this.typePos = typePos;
            this.giftId = giftId;
        }
    }

    /**
     * Receives the user-facing text of each refusal in onClick; it is called instead of a send,
     * never together with one.
     */
    private final ErrorCallBack<String> errorCallBack;
    private View contentView;
    private ViewPager pager;
    private ListView numberList;
    private TextView numberView;
    /**
     * Starts empty so the navigator's getCount and setGiftPosition never see null; loadGifts
     * replaces it with the config's list, and cleanDada with a new empty one.
     */
    private List<GiftTypes.WrapGiftType> giftTypes = new ArrayList<>();
    private GiftBoxPageAdapter pageAdapter;
    /**
     * Count put on the next SendGiftBean; only setNumber changes it, from a list entry or the
     * constructor's 1.
     */
    private int number = 1;
    private String toUid;
    private String toName;
    private T onlineAnchor;

    public GiftBoxDialog(int roomType, Activity activity, ErrorCallBack<String> errorCallBack, RoomActivityBusinessable business) {
        super(activity, business);
        this.errorCallBack = errorCallBack;
        // contentView is only assigned in getDialogContentView and is read here right after
        // super(), so the superclass constructor has to be what calls it; an initializer on that
        // field would run after super() and overwrite the view.
        pager = contentView.findViewById(R.id.vp_gift_box);
        numberView = contentView.findViewById(R.id.tv_gift_box_number);
        numberList = contentView.findViewById(R.id.lv_gift_box_number);
        // List positions map straight onto NUMBERS, so position 0 picks 1314 and position 5 picks
        // 1; reordering NUMBERS reorders both the rows and the counts they pick.
        numberList.setAdapter(new GiftBoxNumberAdapter(activity, NUMBERS));
        numberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setNumber(NUMBERS.get(position).getNumber());
                // Picking a count also closes the drop-down that the count label opened.
                numberList.setVisibility(View.GONE);
            }
        });
        numberView.setOnClickListener(this);
        contentView.findViewById(R.id.tv_gift_box_send).setOnClickListener(this);
        loadGifts();
        // The label is written only by setNumber, so this call is what shows the starting count
        // even though the field already holds 1.
        setNumber(1);
        // Without room info no recipient is set, toUid stays null, and Send answers with the
        // unavailable message until setToUser is called.
        if (mDialogWrapRoomInfo != null) {
            setToUser(mDialogWrapRoomInfo.getRoominfoBean().getId(), mDialogWrapRoomInfo.getRoominfoBean().getAlias());
        }
    }

    @Override
    protected View getDialogContentView() {
        contentView = View.inflate(mActivity, R.layout.dialog_gift_box, null);
        return contentView;
    }

    /** The types of the gift config become the pages, their names the tabs. */
    private void loadGifts() {
        GiftTypes types = GiftJsonParser.getInstance().getGiftTypes();
        // A missing config or a null type list becomes an empty list, which means no pages, no
        // tabs, and nothing for setGiftPosition to find.
        giftTypes = types == null || types.getTypesList() == null ? new ArrayList<GiftTypes.WrapGiftType>() : types.getTypesList();
        // Each call builds a new adapter and a new navigator and binds them to the same pager and
        // indicator.
        pageAdapter = new GiftBoxPageAdapter(mActivity, giftTypes);
        pager.setAdapter(pageAdapter);
        MagicIndicator indicator = contentView.findViewById(R.id.indicator_gift_box);
        CommonNavigator navigator = new CommonNavigator(mActivity);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the field at call time, so the tab count follows whatever list giftTypes
                // holds when the navigator asks.
                return giftTypes.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                GiftBoxPagerTitleView title = new GiftBoxPagerTitleView(context, true);
                // Tab titles come from the page adapter, which keeps tab i and page i on the same
                // gift type.
                title.setText(pageAdapter.getPageTitle(index));
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pager.setCurrentItem(index);
                    }
                });
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator view is supplied, so the tabs are title views only.
                return null;
            }
        });
        indicator.setNavigator(navigator);
        // Forwards the pager's scroll and page changes to the indicator, so swiping moves the tabs
        // just as tapping a tab moves the pager.
        ViewPagerHelper.bind(indicator, pager);
    }

    private void setNumber(int number) {
        this.number = number;
        // The field and the label change together, and the send path reads the field, not the
        // label.
        numberView.setText(mActivity.getString(R.string.gift_box_number, number));
    }

    /** The gift is sent to this user. */
    public void setToUser(String uid, String name) {
        // Replaces the recipient the constructor set; a null or empty uid makes Send refuse with
        // the unavailable message.
        toUid = uid;
        toName = name;
        ((TextView) contentView.findViewById(R.id.tv_gift_box_to)).setText(mActivity.getString(R.string.room_gift_box_to, name));
    }

    /** Opens on this gift's page with the gift selected. */
    public void setGiftPosition(String giftId) {
        // Types are scanned in order and the first one listing the id wins, so a gift present on
        // two pages opens on the earlier one; an unknown or null id changes nothing, since
        // equals(null) is false.
        for (int i = 0; i < giftTypes.size(); i++) {
            if (giftTypes.get(i).getTypeGiftList() == null) {
                continue;
            }
            for (cn.v6.sixrooms.v6library.bean.Gift gift : giftTypes.get(i).getTypeGiftList()) {
                if (gift.getId() != null && gift.getId().equals(giftId)) {
                    // Example: id "2" listed only on the third type gives WantGift(2, "2"), and
                    // page 2 becomes current.
                    pageAdapter.setSelectedGift(new WantGift(i, giftId));
                    pager.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    /** The room's anchor on the mic changed. */
    public void updateOnlineAnchor(T onlineAnchor) {
        this.onlineAnchor = onlineAnchor;
    }

    /** The user's stock of gifts changed: the pages are read again. */
    public void notifyStockGiftDataChange(UpdateGiftNumBean bean) {
        // Rebuilds the pages and tabs from whatever GiftJsonParser holds at this moment.
        loadGifts();
    }

    /** The gift selected on the pages, or null. */
    private SelectGiftInfo selected() {
        // Only the page views the ViewPager currently holds as children are checked, and the first
        // one in child order that has a selection wins.
        for (int i = 0; i < pager.getChildCount(); i++) {
            Object help = pager.getChildAt(i).getTag();
            if (help instanceof GiftBoxPageHelp && ((GiftBoxPageHelp) help).getSelectGiftInfo() != null) {
                return ((GiftBoxPageHelp) help).getSelectGiftInfo();
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // The count label only toggles the list; it skips the login check that guards sending.
        if (v.getId() == R.id.tv_gift_box_number) {
            numberList.setVisibility(numberList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            return;
        }
        // Checks run in this order: login, selection, then socket and recipient. A user who is not
        // logged in gets the prompt from isLoginWithTips rather than errorCallBack.
        if (!UserInfoUtils.isLoginWithTips(mActivity)) {
            return;
        }
        SelectGiftInfo selected = selected();
        if (selected == null) {
            errorCallBack.onError(mActivity.getString(R.string.gift_box_choose));
            return;
        }
        // A missing chat socket and an empty toUid give the same unavailable message.
        if (mRoomActivityBusinessable.getChatSocket() == null || TextUtils.isEmpty(toUid)) {
            errorCallBack.onError(mActivity.getString(R.string.room_gift_box_unavailable));
            return;
        }
        SendGiftBean bean = new SendGiftBean();
        bean.setTid(toUid);
        bean.setGiftId(selected.selectedGiftId);
        bean.setNum(number);
        // Every gift from this dialog carries stock tag 0; its count is the last value setNumber
        // stored, or 1 if none was picked.
        bean.setStockTag(0);
        mRoomActivityBusinessable.getChatSocket().sendGift(bean);
    }

    /** Frees the dialog's data. */
    public void cleanDada() {
        // Dismisses the dialog first if it is showing; afterwards the navigator's getCount reads
        // the emptied list, while the pager keeps its adapter until loadGifts runs again.
        if (isShowing()) {
            dismiss();
        }
        giftTypes = new ArrayList<>();
        onlineAnchor = null;
    }
}
