/*
 * Splits a mic list into on-mic and applying lists inside one MIClistExtendBean, keeping the input
 * order, and picks out the logged-in user's on-mic entry.
 */
package cn.v6.sixrooms.utils;

import cn.v6.sixrooms.bean.MIClistExtendBean;
import cn.v6.sixrooms.bean.RadioMICListBean;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

import java.util.List;

public class ParseMIClistUtils {
    
    public static MIClistExtendBean parseMIClist(List<RadioMICListBean.RadioMICContentBean> miclist) {
        MIClistExtendBean list = new MIClistExtendBean();
        for (RadioMICListBean.RadioMICContentBean item : miclist) {
            //flag 为 "2" 的放入在麦列表，其余放入申请列表
            if ("2".equals(item.getFlag())) {
                list.getOnlineMIClist().add(item);
                // Only on-mic entries are checked against the logged-in uid, and a later match
                // replaces an earlier one.
                if (item.getUid().equals(UserInfoUtils.getLoginUID())) {
                    list.setMyselfMICBean(item);
                }
            } else {
                list.getApplyingMIClist().add(item);
            }
        }
        return list;
    }
}
