/*
 * Describes the generic type List<CallUserInfoExtendBean> to Gson; a TypeToken subclass keeps its
 * type argument, which a plain class literal loses.
 */
package cn.v6.sixrooms.socket.chatreceiver.call;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import cn.v6.sixrooms.bean.CallUserInfoExtendBean;

/**
 * The type of the call sequence list, for Gson.
 */
final class CallUserInfoExtendTypeToken extends TypeToken<List<CallUserInfoExtendBean>> {

    CallUserInfoExtendTypeToken(CallUserInfoExtendManager manager) {
    }
}
