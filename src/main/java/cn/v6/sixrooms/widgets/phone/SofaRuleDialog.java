/*
 * Shows the sofa rule text in a dialog with back and close icons, each wired to a listener that
 * receives the dialog, and switches to fullscreen when created in landscape.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.v6library.utils.AutoDismissDialog;

public class SofaRuleDialog extends AutoDismissDialog {

    OnCloseDialogListener closeListener;
    private String ruleContent;
    private ImageView backImage;
    private ImageView closeImage;
    private TextView ruleText;

    /**
     * Orientation is read once here, so rotating after construction does not change the fullscreen
     * flag; tapping outside the dialog closes it.
     */
    public SofaRuleDialog(Context context, String rule,OnCloseDialogListener closeListener) {
        super(context, R.style.ImprovedDialogInput);
        this.ruleContent = rule;
        this.closeListener = closeListener;
        setCanceledOnTouchOutside(true);
        //横屏时全屏显示
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sofa_rule);
        backImage = findViewById(R.id.iv_sofa_rule_back);
        closeImage = findViewById(R.id.iv_sofa_rule_close);
        ruleText = findViewById(R.id.tv_sofa_rule);
        // A null or empty rule shows a fallback load-failure message instead of a blank view.
        ruleText.setText(TextUtils.isEmpty(ruleContent) ? "加载沙发玩法规则失败,请返回重试" : ruleContent);

        // Each click listener is given this dialog instance.
        backImage.setOnClickListener(new BackClickListener(this));
        closeImage.setOnClickListener(new CloseClickListener(this));
    }

    public interface OnCloseDialogListener {
        void onCloseDialog();
    }

}
