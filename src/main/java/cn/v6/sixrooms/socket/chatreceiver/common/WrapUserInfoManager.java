/*
 * Builds the room's user lists from one message and passes them to onReceiveAllChatList after the
 * base class's callback handling. Five lists are set on the WrapUserInfo: everyone, managers,
 * guards, managers plus hosts, and hosts. The "all" array is read first. Its users with identity 7
 * to 10 or 3/5 are also sorted into the manager-plus-host and host lists. Their uids are recorded
 * so that the later "adm" and "liv" arrays add only users not already seen in "all". "safe"
 * entries go to the guard list with their flag and guard level.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WrapUserInfoManager extends MessageBeanManager<WrapUserInfo> {
    @Override
    public WrapUserInfo processMessageBean(JSONObject jsonObject, int typeId) throws JSONException {
        WrapUserInfo wrapUserInfo = new WrapUserInfo();

        wrapUserInfo.setTypeId(typeId);
        int num = jsonObject.getInt("num");
        // The count is read as an int and stored as its decimal string.
        wrapUserInfo.setNum(num + "");
        //全部用户(所有人)

        ArrayList<UserInfoBean> alist = new ArrayList<UserInfoBean>();
        // Each list is passed to its setter first and filled further down, through these same
        // local references.
        wrapUserInfo.setAllList(alist);

        //管理列表
        ArrayList<UserInfoBean> blist = new ArrayList<UserInfoBean>();
        wrapUserInfo.setAdmList(blist);
        //守护列表
        ArrayList<UserInfoBean> clist = new ArrayList<UserInfoBean>();
        wrapUserInfo.setSafeList(clist);
        //管理+主持
        ArrayList<UserInfoBean> dlist = new ArrayList<UserInfoBean>();
        wrapUserInfo.setAllAdmList(dlist);
        //主持列表(身份[5,3])
        ArrayList<UserInfoBean> elist = new ArrayList<UserInfoBean>();
        wrapUserInfo.setLivList(elist);

        JSONObject contentjo = jsonObject.getJSONObject("content");
        //一个人可能既是管理也是主持  根据uid 不重复
        JSONArray allarray = contentjo.getJSONArray("all");
        JSONArray admarray = contentjo.getJSONArray("adm");
        JSONArray safearray = contentjo.getJSONArray("safe");
        JSONArray livarray = contentjo.getJSONArray("liv");
        // These hold the uids of the users from "all" that were already placed as managers or
        // hosts. The later loops test them before adding a user.
        List<String> admlist = new ArrayList<String>();
        List<String> livlist = new ArrayList<String>();
        if (allarray != null) {
            for (int i = 0; i < allarray.length(); i++) {
                JSONObject alljo = allarray.getJSONObject(i);
                UserInfoBean info = new UserInfoBean();
                // The uid is stored as a string built from an int, so it matches the strings later
                // built the same way from "adm" and "liv".
                String uid = alljo.getInt("uid") + "";
                info.setUid(uid);
                info.setUrid(alljo.getInt("urid") + "");
                info.setUname(alljo.getString("uname"));
                info.setPriv(alljo.getString("priv"));
                if (alljo.has("userpic")) {
                    String userpic = alljo.getString("userpic");
                    info.setUserpic(userpic);
                }
                // analyze() has to run before getUserIdentity(), because the identity read next
                // comes from the data just set.
                info.analyze();
                int ident = info.getUserIdentity();
                // A user can land in both dlist and elist if the identity tests both match, and
                // always lands in alist.
                if (ident == 7 || ident == 8 || ident == 9 || ident == 10) {
                    dlist.add(info);
                    admlist.add(uid);
                }
                if (ident == 5 || ident == 3) {
                    elist.add(info);
                    livlist.add(uid);
                }
                alist.add(info);
            }
        }
        // An "adm" user is skipped only if the same uid was already classed as a manager from
        // "all". Duplicates within "adm" itself are all kept.
        for (int i = 0; i < admarray.length(); i++) {
            JSONObject admjo = admarray.getJSONObject(i);
            UserInfoBean info = new UserInfoBean();
            String uid = admjo.getInt("uid") + "";
            if (admlist.contains(uid)) {
                continue;
            }
            info.setUid(uid);
            info.setUrid(admjo.getInt("urid") + "");
            info.setUname(admjo.getString("uname"));
            info.setPriv(admjo.getString("priv"));
            if (admjo.has("userpic")) {
                String userpic = admjo.getString("userpic");
                info.setUserpic(userpic);
            }
            info.analyze();
            blist.add(info);
        }
        // dlist now holds the managers found in "all" followed by blist. For example, if "all" has
        // uid 100 at identity 8 and "adm" has 100 and 300, then blist is [300] and dlist is [100,
        // 300].
        dlist.addAll(blist);//管理+主持
        // Hosts from "liv" go straight into elist, after the hosts already taken from "all", with
        // no separate list. If "all" gave uid 200 and "liv" has 200 and 400, elist ends as [200,
        // 400].
        for (int i = 0; i < livarray.length(); i++) {
            JSONObject livjo = livarray.getJSONObject(i);
            UserInfoBean info = new UserInfoBean();
            String uid = livjo.getInt("uid") + "";
            if (livlist.contains(uid)) {
                continue;
            }
            info.setUid(uid);
            info.setUrid(livjo.getInt("urid") + "");
            info.setUname(livjo.getString("uname"));
            info.setPriv(livjo.getString("priv"));
            if (livjo.has("userpic")) {
                String userpic = livjo.getString("userpic");
                info.setUserpic(userpic);
            }
            info.analyze();
            elist.add(info);
        }
        if (safearray != null) {
            for (int i = 0; i < safearray.length(); i++) {
                JSONObject safejo = safearray.getJSONObject(i);
                UserInfoBean info = new UserInfoBean();
                info.setUid(safejo.getInt("uid") + "");
                info.setUrid(safejo.getInt("urid") + "");
                info.setUname(safejo.getString("uname"));
                info.setPriv(safejo.getString("priv"));
                // Only guard entries carry "flag"; getString throws a JSONException if it is
                // absent.
                info.setFlag(safejo.getString("flag"));
                if (safejo.has("userpic")) {
                    String userpic = safejo.getString("userpic");
                    info.setUserpic(userpic);
                }
                info.analyze();
                // analyzeGuardLevel runs after analyze and only for guard entries.
                info.analyzeGuardLevel();
                clist.add(info);
            }
        }
        return wrapUserInfo;
    }

    @Override
    public void processCallBack(WrapUserInfo wrapUserInfo, ChatMsgSocketCallBack chatMsgSocketCallBack) {
        super.processCallBack(wrapUserInfo, chatMsgSocketCallBack);
        chatMsgSocketCallBack.onReceiveAllChatList(wrapUserInfo);
    }
}
