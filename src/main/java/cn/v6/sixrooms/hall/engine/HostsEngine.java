/*
 * Loads the live room list for a channel, or for a tag, and reshapes the rooms into two-per-row
 * WrapperBean entries. getHosts puts the API name, av, type or tagId and an optional recid into
 * the URL, sends login uid and encpass as the request list, and registers a HostsRequestCallback
 * holding this engine and the channel id. postToUiThread runs a HostsUiNotifier with a flag and
 * message on the UI thread, and parseWrapperBeans turns a reply object into rows.
 */
package cn.v6.sixrooms.hall.engine;

import android.text.TextUtils;

import cn.v6.coop.V6Coop;
import cn.v6.sixrooms.NameValuePair;
import cn.v6.sixrooms.v6library.bean.BasicNameValuePair;
import cn.v6.sixrooms.v6library.bean.LiveItemBean;
import cn.v6.sixrooms.v6library.bean.WrapperBean;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.interfaces.CallBack;
import cn.v6.sixrooms.v6library.net.NetworkServiceSingleton;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;
import cn.v6.sixrooms.v6library.statistic.StatisticValue;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;
import cn.v6.sixrooms.v6library.utils.LogUtils;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UrlUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HostsEngine {
    protected static final String TAG = HostsEngine.class.getSimpleName();
    CallBack<List<WrapperBean>> callback;

    public HostsEngine(CallBack<List<WrapperBean>> callback) {
        this.callback = callback;
    }

    public void getHosts(String channelId) {
        // An empty tagId makes the request filter by channel type.
        getHosts(channelId,"");
    }
    
    public void getHosts(String channelId, String tagId) {
        List<NameValuePair> params = new ArrayList<NameValuePair>(); 
        BasicNameValuePair bnp = new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID());
        BasicNameValuePair bnp2 = new BasicNameValuePair("encpass", SaveUserInfoUtils.getEncpass(V6Coop.getInstance().getContext()));
        params.add(bnp);
        params.add(bnp2);
        List<NameValuePair> params1 = new ArrayList<NameValuePair>(); 
        BasicNameValuePair padapiString = new BasicNameValuePair("padapi", "coop-mobile-channel-getlivelist.php");
        BasicNameValuePair av = new BasicNameValuePair("av", "1.0 ");
        // type and tagId are exclusive: a non-empty tagId replaces the type parameter, though
        // channelId still goes to the recid lookup and to the callback.
        if (TextUtils.isEmpty(tagId)) {
        	 BasicNameValuePair typeParameter = new BasicNameValuePair("type", channelId);
        	 params1.add(typeParameter);
		}else {
			BasicNameValuePair tagIdParameter = new BasicNameValuePair("tagId", tagId);
			params1.add(tagIdParameter);
		}
       
        params1.add(padapiString);
        params1.add(av);
        // The recid is looked up for page "1" of this channel and sent only when non-empty; the
        // same lookup is repeated for the parameter and for the log line.
        if (!TextUtils.isEmpty(StatisticValue.getInstance().getLiveTypeRecid(channelId, "1"))) {
        	params1.add(new BasicNameValuePair("recid", StatisticValue.getInstance().getLiveTypeRecid(channelId, "1")));
            LogUtils.e(TAG, "getLiveInfoByPage ----  type -> " + channelId + "  page  -> " + "1" + "  recid -> " + StatisticValue.getInstance().getLiveTypeRecid(channelId, "1"));
        }
        String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, params1);
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new HostsRequestCallback(this, channelId), url, params);
    }

    static void postToUiThread(HostsEngine engine, String flag, String msg) {
        RxSchedulersUtil.doOnUiThreadBySubscriber(new HostsUiNotifier(engine, flag, msg));
    }

    /**
     * 解析 roomList，每两个房间组成一行
     */
    static ArrayList<WrapperBean> parseWrapperBeans(JSONObject object, String type, String recid, String module) throws JSONException,
            NumberFormatException {
        ArrayList<WrapperBean> list = new ArrayList<WrapperBean>();
        // getString throws JSONException when roomList is absent, whereas an empty or "null" value
        // gives an empty list.
        String roomList = object.getString("roomList");
        JSONArray jsonArray;
        if (!TextUtils.isEmpty(roomList) && !"null".equals(roomList)) {
            jsonArray = object.getJSONArray("roomList");
        } else {
            jsonArray = new JSONArray();
        }
        int length = jsonArray.length();
        // Steps by two so each row takes rooms i and i+1; e.g. 5 rooms give rows (0,1), (2,3) and
        // (4) with no right item, and 0 rooms give no rows.
        for (int i = 0; i < length; i += 2) {
            WrapperBean wrapperBean = new WrapperBean();
            wrapperBean.setType(11);
            // Only type, recid and module are copied onto each item; a non-object element makes
            // getJSONObject throw.
            LiveItemBean leftItem = JsonParseUtils.json2Obj(jsonArray.getJSONObject(i).toString(), LiveItemBean.class);
            leftItem.setType(type);
            leftItem.setRecid(recid);
            leftItem.setModule(module);
            wrapperBean.setLeftLiveItem(leftItem);
            int rightIndex = i + 1;
            if (rightIndex < length) {
                LiveItemBean rightItem = JsonParseUtils.json2Obj(jsonArray.getJSONObject(rightIndex).toString(), LiveItemBean.class);
                rightItem.setType(type);
                rightItem.setRecid(recid);
                rightItem.setModule(module);
                wrapperBean.setRightLiveItem(rightItem);
            }
            list.add(wrapperBean);
        }
        return list;
    }

}
