/*
 * Sends two kinds of call to one script: act "list" fills the offers when the screen opens, and
 * act "exchange" sends one offer's "c" value. Both go through send, which adds encpass and the
 * login uid and reports on the main thread. A successful exchange shows the server's text, sets
 * RESULT_OK and fetches the user again, so that the count of beans shown is redrawn.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.ExchangeBean6ToCoin6Adapter;
import cn.v6.sixrooms.v6library.base.BaseFragmentActivity;
import cn.v6.sixrooms.v6library.bean.UserBean;
import cn.v6.sixrooms.v6library.constants.CommonInts;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.engine.UserInfoEngine;
import cn.v6.sixrooms.v6library.network.RequestCallBack;
import cn.v6.sixrooms.v6library.network.RequestHelper;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.ToastUtils;
import cn.v6.sixrooms.v6library.utils.UrlUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

/**
 * Exchanges six beans for six coins (user-exchangeBean6.php): the offers ("c" coins for "w" beans)
 * and the beans held; after an exchange the user's info is fetched again and the result is OK.
 */
public class ExchangeBean6ToCoin6Activity extends BaseFragmentActivity {

    private static final String PADAPI = "user-exchangeBean6.php";

    /**
     * Shared with the adapter by reference: showOffers changes it in place, then notifies.
     */
    private final List<Map<String, String>> items = new ArrayList<>();
    private ExchangeBean6ToCoin6Adapter adapter;
    /**
     * Shows the wealth of the stored login user.
     */
    private TextView bean6View;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_activity_exchange_bean6);
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
                getString(R.string.exchange_bean6_title), null, null);
        bean6View = findViewById(R.id.tv_bean6);
        adapter = new ExchangeBean6ToCoin6Adapter(items, this);
        ((ListView) findViewById(R.id.lv_exchange)).setAdapter(adapter);
        // Drawn from the cached user before any request is made.
        showBean6();
        // The list call sends no coin parameter.
        send("list", null);
    }

    private void showBean6() {
        UserBean user = UserInfoUtils.getLoginUserBean();
        // Example: with no login user, the held text gets "0".
        bean6View.setText(getString(R.string.exchange_bean6_held, user == null || user.getWealth() == null ? "0" : user.getWealth()));
    }

    /** Exchanges the offer's beans for its coins. */
    public void exchange(Map<String, String> item) {
        // Only the offer's "c" value is sent; its "w" is not.
        send("exchange", item.get("c"));
    }

    /**
     * act is final because the callback reads it to choose list or exchange handling; a null coin6
     * leaves out the "c" parameter.
     */
    private void send(final String act, String coin6) {
        Map<String, String> params = new HashMap<>();
        params.put("act", act);
        params.put("encpass", SaveUserInfoUtils.getEncpass(this));
        params.put("logiuid", UserInfoUtils.getLoginUID());
        if (coin6 != null) {
            params.put("c", coin6);
        }
        RequestHelper.getInstance().sendRequestOnMain(new RequestCallBack() {
            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject reply = new JSONObject(result);
                    String flag = reply.getString("flag");
                    // Any flag but "001" stops here, for list and exchange alike.
                    if (!"001".equals(flag)) {
                        HandleErrorUtils.handleErrorResult(flag, reply.optString("content"), ExchangeBean6ToCoin6Activity.this);
                    } else if ("list".equals(act)) {
                        // A "list" reply must carry a JSON array as its content.
                        showOffers(reply.getJSONArray("content"));
                    } else {
                        // An exchange reply's content is read as a string for the toast.
                        ToastUtils.showToast(reply.getString("content"));
                        // Set before the user refresh, so a caller sees OK even if that refresh
                        // fails.
                        setResult(Activity.RESULT_OK);
                        refreshUser();
                    }
                } catch (JSONException e) {
                    // Also catches a JSONException thrown by showOffers.
                    HandleErrorUtils.showErrorToast(CommonInts.JSON_PARSE_ERROE);
                }
            }

            @Override
            public void error(Throwable e) {
                HandleErrorUtils.showErrorToast(CommonInts.NET_CONNECT_ERROE);
            }
        }, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, PADAPI), params);
    }

    private void showOffers(JSONArray offers) throws JSONException {
        // Cleared first so a repeated list replaces the offers instead of appending to them.
        items.clear();
        for (int i = 0; i < offers.length(); i++) {
            Map<String, String> item = new HashMap<>();
            // Values are kept as strings; for example, an offer {"c":"10","w":"1000"} becomes the
            // map c=10, w=1000.
            item.put("c", offers.getJSONObject(i).getString("c"));
            item.put("w", offers.getJSONObject(i).getString("w"));
            items.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    private void refreshUser() {
        // Fetches the user again with the same encpass and uid; on success the stored user is
        // replaced and the count is redrawn.
        new UserInfoEngine(new UserInfoEngine.CallBack() {
            @Override
            public void handleInfo(UserBean userBean) {
                // Stored first, so showBean6, which reads the login user, sees the new wealth.
                UserInfoUtils.setUserBean(userBean);
                showBean6();
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                HandleErrorUtils.handleErrorResult(code, msg, ExchangeBean6ToCoin6Activity.this);
            }

            @Override
            public void error(int status) {
                HandleErrorUtils.showErrorToast(status);
            }
        }).getUserInfo(SaveUserInfoUtils.getEncpass(this), UserInfoUtils.getLoginUID());
    }
}
