/*
 * RadioCallSequence pushes its queue through updateCallList when attached and on each list from
 * the server; CallSequenceManager toggles the request button and shows the dialog.
 */
package cn.v6.sixrooms.ui.phone.call;

import android.content.DialogInterface;

import java.util.List;

import cn.v6.sixrooms.bean.CallSequenceBean;

/**
 * The call queue's dialog.
 */
public interface ICallSequenceView {

    void updateCallList(List<CallSequenceBean> list);

    void showTopView(CallSequenceBean bean);

    void setApplyCallVisibility(int visibility);

    void showCallSequenceDialog();

    void dismissCallSequenceDialog();

    void setCallSequenceDialogDismissListener(DialogInterface.OnDismissListener listener);

    void clearAnimStatus();

    void setLayout(int roomType);
}
