/*
 * View side of VerifyMessagePresenter: the presenter reads input through the getters and reports
 * back through the prompt callbacks and bindSucceed. Every message, whether success text or error,
 * goes to the single prompt TextView, and each click clears it first. One progress dialog is
 * created lazily and reused for every request.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.interfaces.IVerifyMessageRunnable;
import cn.v6.sixrooms.presenter.VerifyMessagePresenter;
import cn.v6.sixrooms.v6library.base.BaseFragmentActivity;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;
import cn.v6.sixrooms.v6library.utils.ImprovedProgressDialog;

/**
 * Binds a phone: the number (and the password when "isneedpaawd" is "1"), a texted code, then the
 * binding; the result holds "issucceed" true once bound.
 */
public class MsgVerifyFragmentActivity extends BaseFragmentActivity implements IVerifyMessageRunnable, View.OnClickListener {

    /**
     * Fields found once in onCreate; the getters read them on every presenter call.
     */
    private EditText phoneEdit;
    private EditText passwordEdit;
    private EditText codeEdit;
    private TextView promptView;
    private ImprovedProgressDialog loadingDialog;
    private VerifyMessagePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_activity_msg_verify);
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
                getString(R.string.bundle_phone_title), null, null);
        phoneEdit = findViewById(R.id.et_phone);
        passwordEdit = findViewById(R.id.et_password);
        codeEdit = findViewById(R.id.et_code);
        promptView = findViewById(R.id.tv_prompt);
        // A hidden password field still answers getPassword with whatever it holds.
        passwordEdit.setVisibility("1".equals(getIntent().getStringExtra("isneedpaawd")) ? View.VISIBLE : View.GONE);
        // Both buttons share this activity's onClick and are told apart by id.
        findViewById(R.id.tv_get_code).setOnClickListener(this);
        findViewById(R.id.tv_bind).setOnClickListener(this);
        // Created after the fields are found, because the presenter reads them through this
        // activity's getters.
        presenter = new VerifyMessagePresenter(this);
    }

    @Override
    public void onClick(View v) {
        // The old prompt is cleared before any new request, so a stale error never sits beside a
        // new result.
        cleanPromat();
        if (v.getId() == R.id.tv_get_code) {
            presenter.getBindVerifyCode();
        } else {
            presenter.bindPhone();
        }
    }

    @Override
    public String getCode() {
        // Code and phone are trimmed, so surrounding spaces never reach the request.
        return codeEdit.getText().toString().trim();
    }

    @Override
    public String getPhoneNumber() {
        return phoneEdit.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        // Unlike the other fields, the password is returned untrimmed, so spaces count as part of
        // it.
        return passwordEdit.getText().toString();
    }

    @Override
    public void bindSucceed() {
        // The caller sees RESULT_OK with issucceed true; leaving without binding sets no result
        // here.
        setResult(Activity.RESULT_OK, new Intent().putExtra("issucceed", true));
        finish();
    }

    @Override
    public void handleErrorInfo(String errorType, String errorMsg) {
        promptView.setText(errorMsg);
    }

    @Override
    public void handleVerifySucceed(String result) {
        promptView.setText(result);
    }

    @Override
    public void cleanPromat() {
        promptView.setText("");
    }

    @Override
    public void error(int resID) {
        // A resource id is turned into message text by HandleErrorUtils and shown in the prompt
        // instead of a toast.
        promptView.setText(HandleErrorUtils.getErrorMessage(resID));
    }

    @Override
    public void showLoading(boolean show) {
        // Created on first use with the deal_with text, then reused for later requests.
        if (loadingDialog == null) {
            loadingDialog = new ImprovedProgressDialog(this, getString(R.string.deal_with));
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // The null check covers hideLoading being called before any showLoading.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
