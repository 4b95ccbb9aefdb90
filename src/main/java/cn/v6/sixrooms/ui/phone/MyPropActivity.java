/*
 * Lists the logged-in user's props as plain text rows in a stock ArrayAdapter, filled by one
 * request in onCreate with no paging or refresh. On a "001" flag, content is an array of objects
 * with name and etm. The list's empty view covers both a user with no props and any failure, since
 * failures add no rows.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.utils.DateUtil;
import cn.v6.sixrooms.v6library.base.BaseFragmentActivity;
import cn.v6.sixrooms.v6library.constants.CommonInts;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.network.RequestCallBack;
import cn.v6.sixrooms.v6library.network.RequestHelper;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UrlUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

/**
 * The user's props (user-props.php): each with the day it ends.
 */
public class MyPropActivity extends BaseFragmentActivity {

    /**
     * Endpoint name that UrlUtils.getPadapiUrl joins onto URL_INDEX_INFO.
     */
    private static final String PADAPI = "user-props.php";

    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_activity_mine_list);
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
                getString(R.string.my_prop_title), null, null);
        ListView listView = findViewById(R.id.lv_list);
        listView.setEmptyView(findViewById(R.id.tv_empty));
        // The adapter starts empty and only gains rows from the reply below.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        Map<String, String> params = new HashMap<>();
        params.put("encpass", SaveUserInfoUtils.getEncpass(this));
        // The key is sent as logiuid, spelled as written.
        params.put("logiuid", UserInfoUtils.getLoginUID());
        RequestHelper.getInstance().sendRequestOnMain(new RequestCallBack() {
            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject reply = new JSONObject(result);
                    String flag = reply.getString("flag");
                    if (!"001".equals(flag)) {
                        // A refusal goes to HandleErrorUtils together with the activity, and no
                        // rows are added.
                        HandleErrorUtils.handleErrorResult(flag, reply.optString("content"), MyPropActivity.this);
                        return;
                    }
                    JSONArray props = reply.getJSONArray("content");
                    // Rows are added one at a time, so a bad item throws and stops the loop. The
                    // rows already added stay, and the parse-error toast shows.
                    for (int i = 0; i < props.length(); i++) {
                        JSONObject prop = props.getJSONObject(i);
                        // Each row is the my_prop_item format filled with name and the etm time as
                        // formatted by DateUtil.getyMdTime.
                        adapter.add(getString(R.string.my_prop_item, prop.getString("name"),
                                DateUtil.getyMdTime(prop.getLong("etm"))));
                    }
                } catch (JSONException e) {
                    HandleErrorUtils.showErrorToast(CommonInts.JSON_PARSE_ERROE);
                }
            }

            @Override
            public void error(Throwable e) {
                // A network failure leaves the list empty, so the empty view shows under the
                // toast.
                HandleErrorUtils.showErrorToast(CommonInts.NET_CONNECT_ERROE);
            }
        }, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, PADAPI), params);
    }
}
