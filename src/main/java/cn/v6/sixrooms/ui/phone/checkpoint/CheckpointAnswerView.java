/*
 * Quiz answer panel. setData fills the question number, the title and up to four option rows from
 * a detail bean. A click on an option sends its letter to the registered listener. startTimer and
 * refreshTimer drive a donut countdown of remaining seconds. setData, refreshOptionsStatus and
 * setOptionsData share selectedIndex and optionTexts, and setData clears the selection before it
 * rebuilds the texts. The view owns one CountDownTimer: starting a new one cancels the old one,
 * and timerStopped records whether the countdown has ended.
 */
package cn.v6.sixrooms.ui.phone.checkpoint;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.CheckpointDetailBean;
import cn.v6.sixrooms.bean.CheckpointTimeBean;
import cn.v6.sixrooms.ui.view.DonutProgress;
import cn.v6.sixrooms.utils.StringFromatUtil;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.v6library.utils.LogUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题面板
 */
public class CheckpointAnswerView extends FrameLayout implements View.OnClickListener {
    private static final String logTag = CheckpointAnswerView.class.getSimpleName();
    private static int spacingPx = DensityUtil.dip2px(5f);
    private Context context;
    private DonutProgress timerView;
    private TextView questionNoView;
    private TextView questionView;
    private TextView optionAView;
    private TextView optionBView;
    private TextView optionCView;
    private TextView optionDView;
    /**
     * A position in this array is also a position in optionViews and optionTexts. The letter is
     * prefixed to the row text and sent to the listener.
     */
    private String[] optionLetters = new String[]{"A", "B", "C", "D"};
    private List<TextView> optionViews;
    private List<String> optionTexts;
    /**
     * -1 means nothing is selected; 0 to 3 index the option rows and letters.
     */
    private int selectedIndex = -1;
    private CountDownTimer timer;
    private OnClickCheckpointAnswerViewListener optionListener;
    /**
     * Set true on finish or stop and false right after a start. refreshTimer sets it when the
     * reported remaining time is zero.
     */
    boolean timerStopped = false;

    public CheckpointAnswerView(Context context) {
        this(context, null);
    }

    public CheckpointAnswerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckpointAnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_checkpoint_answer, this, true);

        timerView = findViewById(R.id.view_timer);
        questionNoView = findViewById(R.id.tv_checkpoint_question_no);
        questionView = findViewById(R.id.tv_checkpoint_question);
        optionAView = findViewById(R.id.tv_checkpoint_ansewr_a);
        optionBView = findViewById(R.id.tv_checkpoint_ansewr_b);
        optionCView = findViewById(R.id.tv_checkpoint_ansewr_c);
        optionDView = findViewById(R.id.tv_checkpoint_ansewr_d);

        optionAView.setOnClickListener(this);
        optionBView.setOnClickListener(this);
        optionCView.setOnClickListener(this);
        optionDView.setOnClickListener(this);

        // The order A, B, C, D must match optionLetters, because one index picks both the row and
        // its letter.
        optionViews = new ArrayList<>();
        optionViews.add(optionAView);
        optionViews.add(optionBView);
        optionViews.add(optionCView);
        optionViews.add(optionDView);
    }

    @Override
    public void onClick(View v) {
        // Only selectedIndex changes here. The check mark appears only when refreshOptionsStatus
        // is called later.
        int viewId = v.getId();
        if (viewId == R.id.tv_checkpoint_ansewr_a) {
            selectedIndex = 0;
        } else if (viewId == R.id.tv_checkpoint_ansewr_b) {
            selectedIndex = 1;
        } else if (viewId == R.id.tv_checkpoint_ansewr_c) {
            selectedIndex = 2;
        } else if (viewId == R.id.tv_checkpoint_ansewr_d) {
            selectedIndex = 3;
        }

        // The selection is stored before this check, so it is kept even when no listener is
        // registered.
        if (optionListener == null) {
            return;
        }

        if (selectedIndex >= 0) {
            optionListener.onClickOption(optionLetters[selectedIndex]);
        }

    }

    public void setOnClickCheckpointAnswerViewListener(OnClickCheckpointAnswerViewListener listener) {
        this.optionListener = listener;
    }

    /**
     * 设置数据
     *
     * @param detail
     */
    public void setData(CheckpointDetailBean detail) {

        if (detail == null) {
            return;
        }

        // This clears check marks using the previous question's optionTexts, because the list is
        // rebuilt below. On the first call optionTexts is null and nothing is cleared.
        selectedIndex = -1;
        refreshOptionsStatus();

        if (!TextUtils.isEmpty(detail.getTitle())) {
            questionView.setText(detail.getTitle());
        }

        // Blank options are skipped, so positions in this list, not the source letters, choose the
        // row. For example, if A, B and D are set and C is blank, rows A to C are filled and row D
        // is hidden.
        optionTexts = new ArrayList<>();
        if (detail != null && detail.getOptions() != null) {
            if (!TextUtils.isEmpty(detail.getOptions().getA())) {
                optionTexts.add(detail.getOptions().getA());
            }
            if (!TextUtils.isEmpty(detail.getOptions().getB())) {
                optionTexts.add(detail.getOptions().getB());
            }
            if (!TextUtils.isEmpty(detail.getOptions().getC())) {
                optionTexts.add(detail.getOptions().getC());
            }
            if (!TextUtils.isEmpty(detail.getOptions().getD())) {
                optionTexts.add(detail.getOptions().getD());
            }
        }
        // Also sets the question number and whether the options accept clicks.
        setOptionsData(detail);
    }

    public void startTimer(CheckpointTimeBean checkpointTime) {
        if (checkpointTime == null) {
            return;
        }

        if (TextUtils.isEmpty(checkpointTime.getTime())) {
            return;
        }

        // A non-numeric string throws NumberFormatException here instead of returning early.
        int pSecond = Integer.valueOf(checkpointTime.getTime());

        if (pSecond < 0) {
            return;
        }

        if (TextUtils.isEmpty(checkpointTime.getTotal())) {
            return;
        }

        int total = Integer.valueOf(checkpointTime.getTotal());

        if (total < 0) {
            return;
        }

        // Cancels any running countdown, so only one timer updates the donut.
        if (timer != null) {
            stopTimer();
        }

        // Integer division truncates the seconds. With 9,980 ms left the view shows 9, and with
        // total 15 the progress is 6.
        timer = new CountDownTimer(pSecond * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                int pSecond = (int) (millisUntilFinished / 1000);
                updateProgress(pSecond, total);
            }

            @Override
            public void onFinish() {
                // Forces the display to 0 with full progress, since the last tick may come before
                // zero.
                timerStopped = true;
                updateProgress(0, total);
            }
        };

        timer.start();
        timerStopped = false;

    }
    /**
     * Uses the same checks as startTimer but redraws once, without creating or cancelling a timer.
     * A running timer keeps ticking and overwrites this on its next tick.
     */
    public void refreshTimer(CheckpointTimeBean checkpointTime) {
        if (checkpointTime == null) {
            return;
        }

        if (TextUtils.isEmpty(checkpointTime.getTime())) {
            return;
        }

        int pSecond = Integer.valueOf(checkpointTime.getTime());

        if (pSecond < 0) {
            return;
        }

        if (TextUtils.isEmpty(checkpointTime.getTotal())) {
            return;
        }

        int total = Integer.valueOf(checkpointTime.getTotal());

        if (total < 0) {
            return;
        }

        updateProgress(pSecond,total);
        timerStopped = pSecond == 0;
    }

    /**
     * 更新进度
     *
     * @param pSecond  剩余时间
     * @param total 总时长
     */
    final void updateProgress(int pSecond, int total) {
        // Progress counts elapsed seconds. With total 15 and 6 remaining, the view shows "6" with
        // progress 9 out of 15.
        int modulus = total - pSecond;
        timerView.setText(String.valueOf(pSecond));
        timerView.setProgress(modulus);
        timerView.setMax(total);
        LogUtils.e(logTag, "pSecond : " + pSecond + "  tProgress : " + modulus);
    }

    public void stopTimer() {
        // The flag is set even when no timer exists. Clearing the field stops a later startTimer
        // from cancelling it again.
        timerStopped = true;
        if (timer == null) {
            return;
        }

        timer.cancel();
        timer = null;
    }

    public void refreshOptionsStatus() {
        if (optionViews == null || optionViews.isEmpty()) {
            return;
        }

        if (optionTexts == null || optionTexts.isEmpty()) {
            return;
        }

        // indexOf returns the first match, so for two identical texts both passes update the first
        // row. The second row keeps its earlier state.
        for (String text : optionTexts) {
            int index = optionTexts.indexOf(text);
            optionViews.get(index).setSelected(selectedIndex == index);
            // Only the selected row gets the check icon at its end; resource 0 removes the icon
            // from the others.
            int resid = selectedIndex == index ? R.drawable.icon_checkpoint_answer_select : 0;
            optionViews.get(index).setCompoundDrawablesWithIntrinsicBounds(0, 0, resid, 0);
        }
    }

    private void setOptionsData(CheckpointDetailBean detail) {
        if (detail == null) {
            return;
        }
        setQuestionNo(detail);
        // Only logged-in users get their enabled state changed. "1" enables the options, and any
        // other value disables them.
        if (UserInfoUtils.isLogin()) {
            for (View view : optionViews) {
                view.setEnabled("1".equals(detail.getAllow()));
            }
        }

        if (optionViews == null || optionViews.isEmpty()) {
            return;
        }

        if (optionTexts == null || optionTexts.isEmpty()) {
            return;
        }

        // Builds text such as "A.option". Duplicate texts both write to the row of their first
        // occurrence.
        for (String text : optionTexts) {
            int index = optionTexts.indexOf(text);
            String optionText = optionLetters[index] + ".";
            optionText += text;
            optionViews.get(index).setText(optionText);
        }

        // Rows past the number of texts are cleared and made INVISIBLE, which keeps their layout
        // space. For example, with three texts row D is hidden.
        for (int i = 0; i < optionViews.size(); i++) {
            boolean filled = i < optionTexts.size();
            if (!filled) {
                optionViews.get(i).setText("");
            }
            optionViews.get(i).setVisibility(filled ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void setQuestionNo(CheckpointDetailBean detail) {
        // Number "0" marks a test round, shown with a fixed label and no total.
        if ("0".equals(detail.getNo())) {
            questionNoView.setText("测试关");
            return;
        }
        // The number and the total are each added only when non-empty; if both are empty the label
        // is cleared.
        SpannableStringBuilder span = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(detail.getNo())) {
            String no = String.format(getResources().getString(R.string.checkpoint_question_no), detail.getNo());
            span.append(StringFromatUtil.formatNumberColor(no, "#7d49c5"));
        }
        if (!TextUtils.isEmpty(detail.getTotal())) {
            String total = String.format(getResources().getString(R.string.checkpoint_question_total), detail.getTotal());
            span.append(total);
        }
        questionNoView.setText(span);
    }

    /**
     * Receives the letter "A" to "D" of the clicked option.
     */
    public interface OnClickCheckpointAnswerViewListener {
        void onClickOption(String answer);
    }
}
