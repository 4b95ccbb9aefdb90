/*
 * Queues room-entry notices and plays them one at a time in a shared FrameLayout. Only beans whose
 * sf is "1" are accepted; while one plays, later ones wait in FIFO order. For each bean it decodes
 * privilege codes into card and guard types, builds the entry text, and chooses the plain or the
 * VIP view. Both views are created once and reused; each gets a listener holding this manager, so
 * a finished animation can lead to onEnterAnimationEnd.
 */
package cn.v6.sixrooms.animation.entrance;

import android.text.TextUtils;
import android.widget.FrameLayout;

import cn.v6.sixrooms.v6library.bean.WelcomeBean;
import cn.v6.sixrooms.v6library.utils.CharacterUtils;

import java.util.ArrayList;
import java.util.List;

public class SpecialEnterManager {
    private BaseSpecialEnterView currentView;
    /**
     * Beans waiting while another plays; played from index 0, oldest first.
     */
    List<WelcomeBean> pendingQueue = new ArrayList<>();
    boolean playing = false;
    /**
     * Once set by onDestroy it is never cleared, so this manager accepts no further beans.
     */
    boolean destroyed = false;

    private SpecialEnterView specialEnterView;
    private VipEnterView vipEnterView;
    private FrameLayout container;


    public SpecialEnterManager(FrameLayout container) {
        this.container = container;
        // Clears the container so only one banner view is present at a time.
        container.removeAllViews();

        specialEnterView = new SpecialEnterView(container.getContext());
        specialEnterView.setAnimationListener(new SpecialEnterAnimationListener(this));

        vipEnterView = new VipEnterView(container.getContext());
        vipEnterView.setAnimationListener(new VipEnterAnimationListener(this));
    }


    /**
     * synchronized serialises callers of this method only; the queue is also read in
     * onEnterAnimationEnd, which is not synchronized.
     */
    public synchronized void showAnimation(WelcomeBean welcomeBean) {
        if (destroyed) {
            return;
        }
        // Beans with any other sf value, or null, are dropped, not queued.
        if (!"1".equals(welcomeBean.getSf())){
            return;
        }
        if (playing) {
            pendingQueue.add(welcomeBean);
            return;
        }
        showEnterView(welcomeBean);
    }

    final void showEnterView(WelcomeBean welcomeBean) {
        prepareView(welcomeBean);
        // Views are reused between beans, so the previous one must leave its parent first; Android
        // throws if a view with a parent is added again.
        container.removeAllViews();
        container.addView(currentView.getAttachView());
        currentView.drawAnimation(welcomeBean);
        // Set after drawAnimation starts, so beans arriving from then on are queued.
        playing = true;
    }

    public void onDestroy() {
        destroyed = true;
        playing = false;

        if (currentView != null) {
            currentView.destroy();
        }
        pendingQueue.clear();
    }

    /**
     * 当前入场动画结束，播放队列中的下一个
     */
    void onEnterAnimationEnd() {
        if (!destroyed) {
            playing = false;
            if (!pendingQueue.isEmpty()) {
                // Starts the next bean at once, which sets playing again.
                showEnterView(pendingQueue.remove(0));
            }
        }
    }


    private void prepareView(WelcomeBean welcomeBean) {
        parsePrivCodes(welcomeBean);

        // Card status outranks guard status for the suffix: a bean with card type 1 and guard type
        // 2 gets " 驾到".
        String suffix = " 来了";
        if (welcomeBean.getCardType() != 0) {
            suffix = " 驾到";
        } else if (welcomeBean.getGuardType() != 0) {
            suffix = " 进入房间";
        }
        String text = welcomeBean.getAlias() + suffix;
        welcomeBean.setEnterMsg(text);

        int guardType = welcomeBean.getGuardType();
        int cardType = welcomeBean.getCardType();


        // Any card or guard type selects the VIP view; only a bean with neither uses the plain
        // view.
        if (guardType == 0 && cardType == 0) {
            currentView = specialEnterView;
        } else {
            currentView = vipEnterView;
        }
    }

    /**
     * Only the seventh "|"-separated field of priv is read, and it may hold several codes joined
     * by "-". For example a 7-field priv ending in "8648-7570" sets card type 1 and guard type 2.
     */
    private static void parsePrivCodes(WelcomeBean welcomeBean) {
        if (!TextUtils.isEmpty(welcomeBean.getPriv())) {
            List<String> split = CharacterUtils.splitStringToList(welcomeBean.getPriv(),"\\|");
            if (split.size() > 6 && !TextUtils.isEmpty(split.get(6))) {
                String code = split.get(6);
                if (code.contains("-")) {
                    String[] split2 = code.split("\\-");
                    for (String s : split2) {
                        applyPrivCode(welcomeBean, s);
                    }
                } else {
                    applyPrivCode(welcomeBean, code);
                }
            }
        }
    }

    /**
     * Unknown codes change nothing, and a later code of the same kind overwrites an earlier one;
     * existing types are never reset here.
     */
    private static void applyPrivCode(WelcomeBean welcomeBean, String code) {
        if ("8648".equals(code)) {//黑卡
            welcomeBean.setCardType(1);
        } else if ("8649".equals(code)) {//白卡
            welcomeBean.setCardType(2);
        } else if ("7569".equals(code)) {// 银卫
            welcomeBean.setGuardType(1);
        } else if ("7570".equals(code)) {// 金卫
            welcomeBean.setGuardType(2);
        } else if ("8667".equals(code)) {// 钻石
            welcomeBean.setGuardType(3);
        }
    }
}
