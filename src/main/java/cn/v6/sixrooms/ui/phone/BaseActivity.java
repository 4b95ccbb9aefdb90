/*
 * Fixes the startup order for subclasses: onCreate caches the application context and resources,
 * then calls setContentView, initUI, initData and initListener in that order, so each step can
 * rely on the ones before it. It also gives toast helpers, resource lookups, a confirm-only tip
 * dialog and a confirm/cancel dialog, and the two dialogs share one lazily built
 * AlertDialog.Builder. A single reusable progress dialog is shown by makeView and closed by
 * dismiss.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Toast;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.v6library.base.BaseFragmentActivity;
import cn.v6.sixrooms.v6library.utils.ImprovedProgressDialog;
import cn.v6.sixrooms.v6library.utils.LogUtils;

public abstract class BaseActivity extends BaseFragmentActivity {

    /**
     * Application context, not the activity, used by the showShortText and showLongText toasts.
     */
    private Context context;
	private Resources resources;
	
	/**
	 * 对话框相关
	 */
	private ImprovedProgressDialog progressDialog;
	private AlertDialog.Builder dialogBuilder;
	
    /***
     * 初始化资源
     */
	protected abstract void initUI();
	
	/***
	 * 初始化数据
	 */
	protected abstract void initData();
	/***
	 * 初始化监听
	 */
	protected abstract void initListener();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cached resources are only set here, so getStringMethod and getDemonIntegerMethod
		// throw a NullPointerException if called before onCreate.
		context = this.getApplicationContext();
		resources = context.getResources();
		setContentView();
		initUI();
		initData();
		initListener();
	}
	/**
	 * 显示资源
	 */
	protected abstract void setContentView();
	
	protected void showMsgLongTime(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    protected void showMsgShortTime(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
    
    public String getStringMethod(int id){
    	return resources.getString(id);
    }
    
    public int getDemonIntegerMethod(int id){
    	// The cast drops the fraction of the pixel size, so a dimension of 12.7 px becomes 12.
    	return (int) resources.getDimension(id);
    }
    
    /**
     * 短时间显示Toast<br>
     * <p/>
     * EXAMPLE:
     * showShortText("JumpAuth", R.string.invitation_code_exist);
     *
     * @param id
     */
    protected void showShortText(String clazz, int id) {
        try {
        	// If the id is bad, getString throws; the exception is caught and its message is
        	// logged under the clazz tag instead of crashing.
        	Toast.makeText(context, getString(id), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            LogUtils.e(clazz, e.getMessage());
        }

    }
    
    /**
     * 长时间显示Toast<br>
     *
     * @param id
     */
    protected void showLongText(String clazz, int id) {
        try {
        	Toast.makeText(context, getString(id), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            LogUtils.e(clazz, e.getMessage());
        }
    }
    
    /**
     * 显示Tip Dialg,一般用作提示用户信息
     * 部分信息，与dialogConferm不一样的是，<br>
     * 没有取消按钮操作
     */
    public void showTipDialog(String title, String msg) {
        if (dialogBuilder == null) {
            dialogBuilder = new AlertDialog.Builder(this);
        }
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(msg);
        dialogBuilder.setPositiveButton(R.string.verifyStr, new TipDialogConfirmListener(this));
        dialogBuilder.show();
    }
    
    /**
     * Empty by default, so subclasses override only the hooks they need.
     */
    protected void dialogConfermOK(){
    	
    }
    
    /**
     * 显示旧操作,包括取消和确定，关闭对话框，确定操作<br>
     * iconMode: An icon to be shown in the dialog title.
     *
     * @param iconMode -1 no show icon
     * @param msg
     * @param title
     * @param activity
     */
    public void showDialogOpration(int iconMode, String msg, String title,
                                   Activity activity) {
        if (dialogBuilder == null) {
            dialogBuilder = new AlertDialog.Builder(this);
        }
        // Passing -1 skips setting the icon; any other value shows the standard info icon.
        if (iconMode != -1) {
            dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
        }

        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(msg);
        dialogBuilder.setPositiveButton(R.string.verifyStr, new OperationDialogConfirmListener(this));
        dialogBuilder.setNegativeButton(R.string.cancel, new OperationDialogCancelListener(this));
        dialogBuilder.show();
    }
    
    protected void dialogConfermOperation(){
    	
    }
    
    public void makeView(Context context) {
        if (progressDialog == null) {
            // Created once with the first context passed in; later calls reuse that dialog and
            // ignore their context argument.
            progressDialog = new ImprovedProgressDialog(context, "");
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public void dismiss() {
        // Does nothing when makeView was never called.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
