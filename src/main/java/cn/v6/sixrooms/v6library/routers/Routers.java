/*
 * Routes screens by intent action and loads module instances by reflection. Actions are either
 * constants in Action, built from the app package name, or strings registered per permission type
 * in a static map shared by the whole process. Each routeActivity variant builds an intent through
 * getIntent and starts it from a Context, an Activity or a support Fragment. getModuleInstance
 * loads a class by name and calls its public method marked @NewInstance to obtain the instance.
 */
package cn.v6.sixrooms.v6library.routers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.v6.sixrooms.v6library.ContextHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Android路由
 */

public class Routers {

    /**
     * Keyed by permission type; a second registration for the same key replaces the earlier
     * action, and a lookup of an unregistered key returns null.
     */
    private static HashMap<String, String> mActionMap = new HashMap<>();

    /**
     * 注册全局action;
     * action不要重复
     * @param permissionType 权限类型（直播、私聊）
     * @param action 对应的action
     */
    public static void registerActionName(String permissionType, String action) {
        mActionMap.put(permissionType, action);
    }

    /**
     * 根据权限类型（直播、私聊）拿到对应的action
     * @param permissionType 权限类型（直播、私聊）
     * @return action
     */
    public static String getActionName(String permissionType) {
        return mActionMap.get(permissionType);
    }

    /**
     * 界面路由,通过设置Action，用系统action方式去启动Activity
     * @param context 当前的context
     * @param action 路由的Action
     */
    public static void routeActivity(Context context, String action, Bundle bundle) {
        // Android resolves the action against declared intent filters; if no activity matches,
        // startActivity throws ActivityNotFoundException.
        context.startActivity(getIntent(action, bundle));
    }

    public static void routeActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    public static void routeActivityForResult(Activity context, String action, int requestCode, Bundle bundle) {
        context.startActivityForResult(getIntent(action, bundle), requestCode);
    }

    public static void routeActivityForResult(Fragment fragment, String action, int requestCode, Bundle bundle) {
        fragment.startActivityForResult(getIntent(action, bundle), requestCode);
    }

    private static Intent getIntent(String action, Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(action);
        // A null bundle yields an intent that carries only the action.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /**
     * 通过注解@NewInstance获取路由模块的实例;
     * @param className 模块的实例名
     * @param instance 模块子类
     * @return 实例
     */
    public static <T>T getModuleInstance(String className, T instance) throws NoInstanceException {
        try {
            // getMethods returns only public methods, inherited ones included, in no guaranteed
            // order, so only the first annotated one found is used. It is invoked with a null
            // receiver and no arguments, so it must be static and take no parameters.
            Class<?> Moduleable = Class.forName(className);
            Method[]  methods = Moduleable.getMethods();
            // 遍历所有方法
            for (Method method : methods) {
                // 如果有NewInstance注解
                if (method.isAnnotationPresent(NewInstance.class)) {
                    instance = (T)method.invoke(null);
                    break;
                }
            }
        } catch (ClassNotFoundException e) {
            throw new NoInstanceException();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new NoInstanceException();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            throw new NoInstanceException();
        }
        // The passed-in instance is a fallback: with no annotated method it is returned unchanged.
        // When it is null, or the annotated method returns null, the caller gets
        // NoInstanceException; for example, passing null for a class without any @NewInstance
        // method throws.
        if (instance == null) {
            throw new NoInstanceException();
        }
        return instance;
    }

    public static class Action {
        /**
         * Evaluated when Action is first used, so ContextHolder must already hold a Context by
         * then. With a package name of a.b, ACTION_LOGIN_ACTIVITY becomes
         * a.b.android.intent.action.login.
         */
        public static final String PACKAGE_NAME = ContextHolder.getContext().getPackageName() + ".";
        public static final String ACTION_LOGIN_ACTIVITY = PACKAGE_NAME + "android.intent.action.login";
        public static final String ACTION_RESET_PASSWORD_ACTIVITY = PACKAGE_NAME
                + "android.intent.action.resetpassword";
        public static final String ACTION_MSGVERIFY_ACTIVITY = PACKAGE_NAME + "android.intent.action.msgverify";

        //充值界面，区分是金币页面还是六币页面
        public static final String ACTION_RECHARGE_ACTIVITY = PACKAGE_NAME + "android.intent.action.recharge";
        //H5客服
        public static final String ACTION_CUSTOMERSERVICE_ACTIVITY = PACKAGE_NAME
                + "android.intent.action.customerservice";

        public static final String ACTION_EVENT_ACTIVITY = PACKAGE_NAME + "android.intent.action.event";

        public static final String ACTION_ROOM_ACTIVITY = PACKAGE_NAME + "android.intent.action.room";

        public static final String ACTION_LIVE_ROOM_ACTIVITY = PACKAGE_NAME + "android.intent.action.liveroom";

        public static final String ACTION_HALL_ACTIVITY = PACKAGE_NAME + "android.intent.action.hall";

        public static final String ACITON_PlAYERDATA_ACTIVITY = PACKAGE_NAME + "android.intent.action.perfect_data";

        public static final String ACTION_REPORT_ACTIVITY = PACKAGE_NAME + "android.intent.action.report";

        //我的视频
        public static final String ACTION_MYVIDEO_ACTIVITY = PACKAGE_NAME + "android.intent.action.myvideo";

        //电台
        public static final String ACTION_RADIO_ACTIVITY = PACKAGE_NAME + "android.intent.action.radio";

        //------------商城入口-----------
        public static final String ACTION_SHOP_ACTIVITY = PACKAGE_NAME + "android.intent.action.shop";
        //------------我的道具------------
        public static final String ACTION_MYPROP_ACTIVITY = PACKAGE_NAME + "android.intent.action.myprop";
        //-----------领取礼物--------------
        public static final String ACTION_GAINGIFT_ACTIVITY = PACKAGE_NAME + "android.intent.action.gaingift";

        //跳转短视频
        public static final String ACTION_SMALL_VIDEO_PLAY_ACTIVITY = PACKAGE_NAME + "android.intent.action.smallvideo";

        //跳转Push
        public static final String ACTION_V6PUSH = PACKAGE_NAME + "android.intent.action.v6push";

    }

    /**
     * Keys for extras carried in the Bundle given to the route methods.
     */
    public static class BundleType {
        //跳转到金币充值还是六币充值界面
        public static final String RECHARGE_TYPE = "isSixCoin";

        public static final String COIN_NUM = "coinNum";
    }

    /**
     * Fully qualified class names in the form Class.forName expects, suitable as the className
     * argument of getModuleInstance.
     */
    public static class ClassRouter {
        public static final String VOICE_PAGE = "cn.v6.voicechat.fragment.VoiceChatHomeFragment";
        public static final String VOICE_INIT = "cn.v6.voicechat.InitVoiceManager";
    }
}
