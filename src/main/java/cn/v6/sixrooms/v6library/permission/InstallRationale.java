/*
 * Acts as the rationale step of an install request and shows a confirm dialog saying that the app
 * needs the install permission. Pressing "去设置" resumes the paused request through the executor,
 * and pressing "取消" cancels it.
 */
package cn.v6.sixrooms.v6library.permission;

import android.content.Context;

import cn.v6.sixrooms.v6library.utils.DialogUtils;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.io.File;

public class InstallRationale implements Rationale<File> {
    @Override
    public void showRationale(final Context context, final File file, final RequestExecutor executor) {
        DialogUtils dialogUtils = new DialogUtils(context);
        dialogUtils.createConfirmDialog(0, "提示", PermissionManager.APP_NAME + "需要开启应用安装权限", "取消", "去设置",new DialogUtils.DialogListener() {
            @Override
            public void positive(int which) {
                // Continues the request that the library paused while this dialog was open.
                executor.execute();
            }

            @Override
            public void negative(int which) {
                executor.cancel();
            }
        }).show();
    }
}
