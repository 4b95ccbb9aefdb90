/*
 * Describes the generic type List<CallUserListBean> to Gson; a TypeToken subclass keeps its type
 * argument, unlike a class literal.
 */
package cn.v6.sixrooms.socket.chatreceiver.call;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import cn.v6.sixrooms.bean.CallUserListBean;

/**
 * The type of the call user list, for Gson.
 */
final class OldCallUserListTypeToken extends TypeToken<List<CallUserListBean>> {

    OldCallUserListTypeToken(OldCallUserlistManager manager) {
    }
}
