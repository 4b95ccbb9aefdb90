/*
 * Wraps AndPermission to request and check runtime permissions from an Activity and reports each
 * request's outcome through PermissionListener. Below API 23 every request method reports granted
 * at once without asking. When a forced request is denied, and whenever the storage request is
 * denied, a dialog offers to open the app's permission settings with REQUEST_CODE_SETTING. The
 * boolean check methods use ContextHolder's context and never show UI. APP_NAME is resolved when
 * the class loads, so ContextHolder must already hold a context before the class is first used.
 */
package cn.v6.sixrooms.v6library.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.R;
import cn.v6.sixrooms.v6library.utils.DialogUtils;
import cn.v6.sixrooms.v6library.utils.LogUtils;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.util.List;

public class PermissionManager {
    /**
     * Request code passed when the settings page is launched (0x401 is 1025), so the activity can
     * recognise the result when the user returns.
     */
    public static final int REQUEST_CODE_SETTING = 0x401;

    public static final String TAG = PermissionManager.class.getSimpleName();

    /**
     * True while a location request is in flight; it blocks overlapping location requests and is
     * cleared by either outcome.
     */
    private static boolean mIsLocation = false;
    //应用程序名称
    public static final String APP_NAME=  ContextHolder.getContext().getResources().getString(R.string.app_name);


    /**
     * 检测权限
     *
     * @param isForce    强制开启权限回调
     * @param activity   上下文
     * @param permission 权限
     * @param callBack   回调
     */
    public static void requestPermissions(boolean isForce, Activity activity, PermissionListener callBack, String... permission) {
        // isMarshmallow() is true below API 23, where permissions are granted at install time, so
        // the callback fires at once and the library is skipped.
        if (isMarshmallow()) {
            callBack.onGranted();
            return;
        }
        LogUtils.e(TAG, "requestPermissions() --- permissions : " + permission);
        AndPermission.with(activity)
                .runtime()
                .permission(permission)
                .onGranted(permissions -> {
                    LogUtils.e(TAG, "requestPermissions() --- onGranted()--- permissions : " + permissions.toString());
                    callBack.onGranted();
                })
                .onDenied(permissions -> {
                    LogUtils.e(TAG, "requestPermissions() --- onDenied()--- permissions : " + permissions.toString() + "   isForce : " + isForce);
                    // isForce only decides whether the settings dialog appears; onDenied is called
                    // in both cases, right after the dialog is shown and without waiting for the
                    // user's choice.
                    if (isForce) {
                        showSettingDialog(activity, permissions);
                    }
                    callBack.onDenied();
                }).start();
    }


    private static void showSettingDialog(Activity context, List<String> permissions) {
        // 如果用户彻底拒绝这个权限以后，弹出一个提示框，告诉用户为什么要这个权限，然后跳到设置里面去授权。

        List<String> permissionNames = Permission.transformText(context, permissions);
        // A trailing comma is appended, so two names A and B become "A,B,".
        String message = TextUtils.join(",", permissionNames) + ",";

        // The format string takes the app name first and the joined permission names second.
        message = String.format(ContextHolder.getContext().getString(R.string.permission_remind),APP_NAME, message);
        DialogUtils dialogUtils = new DialogUtils(context);
        Dialog dialog = dialogUtils.createConfirmDialog(0, "提示", message, "取消", "去设置", new DialogUtils.DialogListener() {
            @Override
            public void positive(int which) {
                // Opens the app's permission settings with REQUEST_CODE_SETTING, so the result
                // comes back to this activity.
                AndPermission.with(context)
                        .runtime()
                        .setting()
                        .start(REQUEST_CODE_SETTING);
            }

            @Override
            public void negative(int which) {

            }
        });
        dialog.setCancelable(true);
        // Skipping show() on a finishing activity avoids attaching a dialog to a window that is
        // going away.
        if (!context.isFinishing()) {
            dialog.show();
        }
    }


    /**
     * 请求程序必备权限
     *
     * @param activity 上下文
     */
    public static void checkEssentialPermissions(Activity activity, PermissionListener callBack) {
        // Phone state and both storage permissions are requested together in forced mode, so a
        // denial also brings up the settings dialog.
        requestPermissions(true, activity, callBack, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    /**
     * 请求地址权限
     *
     * @param activity 上下文
     */
    public static void checkLocationPermission(Activity activity, PermissionListener callBack) {
        LogUtils.e(TAG, "checkLocationPermission() ---- mIsLocation ----" + mIsLocation);
        // A duplicate call returns here without calling either listener method, so that caller
        // gets no outcome at all.
        if (mIsLocation) {
            return;
        }
        if (isMarshmallow()) {
            callBack.onGranted();
            return;
        }
        // The flag is set only after the pre-23 shortcut, so that path can never leave it stuck at
        // true.
        mIsLocation = true;
        LogUtils.e(TAG, "checkLocationPermission() ---- AndPermission()----");

        AndPermission.with(activity)
                .runtime()
                .permission(Permission.Group.LOCATION)
                .onGranted(permissions1 -> {
                    callBack.onGranted();
                    // Clearing the flag in both outcomes lets the next location request go ahead.
                    mIsLocation = false;
                    LogUtils.e(TAG, "checkLocationPermission() ----onGranted() ----");
                })
                .onDenied(permissions1 -> {
                    mIsLocation = false;
                    callBack.onDenied();
                })

                .start();
    }


    /**
     * 请求相机权限
     *
     * @param activity 上下文
     */
    public static void checkCameraPermission(Activity activity, PermissionListener callBack) {
        requestPermissions(true, activity, callBack, Manifest.permission.CAMERA);
    }

    /**
     * 请求麦克风权限
     *
     * @param activity 上下文
     */
    public static void checkRecordPermission(Activity activity, PermissionListener callBack) {
        requestPermissions(true, activity, callBack, Manifest.permission.RECORD_AUDIO);

    }

    /**
     * 请求相机和麦克风权限
     *
     * @param activity 上下文
     */
    public static void checkCameraAndRecordPermission(Activity activity, PermissionListener callBack) {
        requestPermissions(true, activity, callBack, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }


    /**
     * 请求存储空间权限
     *
     * @param activity 上下文
     */
    public static void checkExternalStoragePermission(Activity activity, PermissionListener callBack) {
        // Unlike requestPermissions, this asks for the whole storage group and always shows its
        // own settings dialog on denial.
        if (isMarshmallow()) {
            callBack.onGranted();
            return;
        }
        LogUtils.e(TAG, "----checkExternalStoragePermission----");
        AndPermission.with(activity)
                .runtime()
                .permission(Permission.Group.STORAGE)
                .onGranted(permissions1 -> {
                    LogUtils.e(TAG, "----checkExternalStoragePermission----onGranted() ---- permissions --- " + permissions1.toString());
                    callBack.onGranted();
                })
                .onDenied(permissions1 -> {
                            LogUtils.e(TAG, "----checkExternalStoragePermission----onDenied() ---- permissions --- " + permissions1.toString());
                            // This message comes from a string resource as it is, without the app
                            // name or the permission names filled in.
                            String message = ContextHolder.getContext().getString(R.string.group_storage_permission);
                            DialogUtils dialogUtils = new DialogUtils(activity);
                            Dialog dialog = dialogUtils.createConfirmDialog(0, "提示", message, "取消", "去设置", new DialogUtils.DialogListener() {
                                @Override
                                public void positive(int which) {
                                    AndPermission.with(activity)
                                            .runtime()
                                            .setting()
                                            .start(REQUEST_CODE_SETTING);
                                }

                                @Override
                                public void negative(int which) {

                                }
                            });
                            dialog.setCancelable(true);
                            if (!activity.isFinishing()) {
                                dialog.show();
                            }
                            // The listener is told about the denial right after the dialog is
                            // shown, not after the user answers it.
                            callBack.onDenied();
                        }
                ).start();
    }


    /**
     * 安装apk权限
     *
     * @param activity
     * @param apk
     */
    public static void installPackage(Activity activity, File apk) {
        // Starts installing the apk; InstallRationale supplies the prompt shown before the request
        // continues.
        AndPermission.with(activity)
                .install()
                .file(apk)
                .rationale(new InstallRationale())
                .onGranted(file -> {
                })
                .onDenied(file -> {
                }).start();
    }


    // 低于6.0的系统无需申请运行时权限
    public static boolean isMarshmallow() {
        // Returns true only on API levels below 23.
        return Build.VERSION.SDK_INT < 23;
    }

    /**
     * 检测必备权限
     *
     * @return boolean
     */
    public static boolean checkEssentialPermissions() {
        // Checks without prompting; all three permissions are passed to one hasPermissions call.
        return AndPermission.hasPermissions(ContextHolder.getContext(), Permission.READ_PHONE_STATE, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE);
    }


    /*获取地理位置权限*/
    public static boolean checkLocationPermission() {
        return AndPermission.hasPermissions(ContextHolder.getContext(), Permission.Group.LOCATION);
    }


    public static boolean checkReadPhoneStatePermission() {
        return AndPermission.hasPermissions(ContextHolder.getContext(), Permission.READ_PHONE_STATE);
    }

    public static boolean checkExternalStoragePermission() {
        return AndPermission.hasPermissions(ContextHolder.getContext(), Permission.Group.STORAGE);
    }

    private static boolean hasSDCard() {
        String status = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; a read-only or absent card gives false.
        return status.equals(Environment.MEDIA_MOUNTED);
    }


    public static boolean checkSDcradStatusAndPermissions() {
        // Short-circuits, so the storage permission is checked only when a card is mounted.
        return hasSDCard() && checkExternalStoragePermission();
    }


    /**
     * In the request methods above, at most one of these methods is called per request, and a
     * skipped duplicate location request calls neither.
     */
    public interface PermissionListener {

        //权限请求申请成功
        void onGranted();

        //权限获取失败
        void onDenied();
    }
}
