package cn.v6.sixrooms.ui.phone.call;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.CallSequenceBean;
import cn.v6.sixrooms.utils.phone.RoomTypeUitl;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.widgets.phone.BaseDialog;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog that lists the call queue. Its header shows one of three states (connected, search
 * box, or hidden), chosen by showTopView.
 */
public class RadioCallSequenceDialog extends BaseDialog implements View.OnClickListener,CallSequenceAdapter.OnClickItemListener,ICallSequenceView {
    public static final int TOP_VIEW_LOAD = 1;
    public static final int TOP_VIEW_CONNECT = 2;
    public static final int TOP_VIEW_SEARCH = 3;
    public static final int TOP_VIEW_NONE = 4;
    private RelativeLayout mailStatusLayout;
    private ImageView animStatusView,statusView;
    private SimpleDraweeView headView;
    private TextView nameView,closeView,invitationView,listCountView,requestView;
    private EditText ridEdit;
    private ListView listView;
    /**
     * contentView2 is assigned in getDialogContentView while super(context) is still running. Do
     * not give it an initializer: field initializers run after super() returns and would reset it
     * to null before the constructor reads it.
     */
    private View divisionView,contentView2,listDivisionView;
    List<CallSequenceBean> callList;
    private CallSequenceAdapter adapter;
    private TranslateAnimation connectAnimation;

    OnClickCallSequenceDialogListener callSequenceListener;//回调监听

    private RelativeLayout searchLayout;//查询

    private ICallSequence callSequence;
    public RadioCallSequenceDialog(Activity context, ICallSequence callSequence) {
        super(context);
        this.callSequence = callSequence;
        mailStatusLayout = contentView2.findViewById(R.id.rl_mail_status);
        animStatusView = contentView2.findViewById(R.id.iv_anim_status);

        headView = contentView2.findViewById(R.id.iv_head);
        nameView = contentView2.findViewById(R.id.tv_name);
        statusView = contentView2.findViewById(R.id.iv_status);
        closeView = contentView2.findViewById(R.id.mail_close);
        searchLayout = contentView2.findViewById(R.id.rl_mail_search);
        invitationView = contentView2.findViewById(R.id.mail_invitation);
        ridEdit = contentView2.findViewById(R.id.et_rid);
        listCountView = contentView2.findViewById(R.id.tv_maillist_num);
        listView = contentView2.findViewById(R.id.lv_maillist);
        requestView = contentView2.findViewById(R.id.mail_request);
        divisionView = contentView2.findViewById(R.id.division);
        listDivisionView = contentView2.findViewById(R.id.division_lv);
        // Call type 0 is video and any other value is voice. The header logic in showTopView uses
        // the same split.
        requestView.setText(this.callSequence.getCallType()==0?"申请视频连麦": "申请语音连麦");
        callList=new ArrayList<>();
        adapter = new CallSequenceAdapter(mActivity,callList,this.callSequence);
        adapter.setOnClickItemListener(this);
        listView.setAdapter(adapter);
        // The empty view is looked up on the dialog itself, not on contentView2.
        listView.setEmptyView(findViewById(R.id.tv_empty));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
        // The header starts with no bean, so in the connected state the avatar and name stay at
        // their layout defaults until a bean is passed.
        showTopView(null);
        closeView.setOnClickListener(this);
        invitationView.setOnClickListener(this);
        requestView.setOnClickListener(this);
    }

    @Override
    public void setLayout(int roomType) {
        Window window = this.getWindow();
        if(window==null){
            return;
        }
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM; //设置重力
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Fixed 325dp tall and full width, pinned to the bottom. roomType does not affect the
        // size.
        wl.height=DensityUtil.dip2px(325);
        window.setAttributes(wl);
        window.setBackgroundDrawableResource(R.drawable.bg_round_corner_white);
    }

    @Override
    protected View getDialogContentView() {
        contentView2 = View.inflate(this.mActivity, R.layout.dialog_call_sequence, null);
        return contentView2;
    }

    /**
     * 更新列表
     * @param list
     */
    @Override
    public void updateCallList(List<CallSequenceBean> list) {
        callList.clear();
        if(list!=null){
            callList.addAll(list);
        }
        // callList is never null here; only its emptiness decides whether the list divider shows.
        if(callList==null||callList.isEmpty()){
            listDivisionView.setVisibility(View.GONE);
        }else {
            listDivisionView.setVisibility(View.VISIBLE);
        }
        listCountView.setText(String.format(getContext().getString(R.string.call_sequence_count),(callList.size())+""));
        if(adapter!=null)
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置头部布局
     * @param bean
     */
    @Override
    public void showTopView(CallSequenceBean bean){
        int role = this.callSequence==null?0:this.callSequence.getCallIdentity();
        int showTopType ;
        // Only a video call can show a header. Connected wins; otherwise a role of 1 gets the
        // search box and every other role gets nothing.
        if(callSequence.getCallType()==0) {
            //视频连麦
            if(callSequence.isLoginUserOnline()){
               showTopType = TOP_VIEW_CONNECT;
            }else {
                showTopType =  role== 1 ?TOP_VIEW_SEARCH:TOP_VIEW_NONE;
            }
        }else {
            //语音连麦时不显示头部信息
           showTopType = TOP_VIEW_NONE;
        }

        switch (showTopType){
            case TOP_VIEW_SEARCH:
                mailStatusLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                clearAnimStatus();
                break;
            case TOP_VIEW_CONNECT:
                mailStatusLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                statusView.setImageResource(R.drawable.icon_call_status_success);
                if(bean!=null){
                    if(!TextUtils.isEmpty(bean.getPicuser()))
                    headView.setImageURI(Uri.parse(bean.getPicuser()));
                    if(!TextUtils.isEmpty(bean.getAlias()))
                    nameView.setText(bean.getAlias());
                }
                // The running animation is cleared before being restarted, so repeated calls do
                // not stack.
                clearAnimStatus();
                animStatusView.setImageResource(R.drawable.icon_video_call_connect);
                // The animation is built once and reused. It slides from 0 to half the screen
                // width every 3 s, restarting forever; on a 1080px screen that is 0 to 540px.
                if(connectAnimation==null){
                    connectAnimation = new TranslateAnimation(0,DensityUtil.getScreenWidth()/2,0,0);
                    connectAnimation.setDuration(3000);
                    connectAnimation.setInterpolator(new LinearInterpolator());
                    connectAnimation.setRepeatMode(TranslateAnimation.RESTART);
                    connectAnimation.setRepeatCount(TranslateAnimation.INFINITE);
                }

                animStatusView.startAnimation(connectAnimation);
                break;
            case TOP_VIEW_NONE:
                mailStatusLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                clearAnimStatus();
                break;
        }
    }

    @Override
    public void setApplyCallVisibility(int visibility) {
        requestView.setVisibility(visibility);
        divisionView.setVisibility(visibility);
        if(visibility==(View.VISIBLE)){
            // The list gets 60dp less height when the apply button and its divider are visible
            // (232dp vs 292dp).
            listView.getLayoutParams().height =DensityUtil.dip2px(232);
        }else {
            listView.getLayoutParams().height =DensityUtil.dip2px(292);
        }
    }

    @Override
    public void showCallSequenceDialog() {
        //已显示就不再展示
        if(isShowing()){
            return ;
        }else {
            setLayout(RoomTypeUitl.getRoomType());
            show();
        }

    }

    @Override
    public void dismissCallSequenceDialog() {
        dismissDialog();
    }

    @Override
    public void setCallSequenceDialogDismissListener(DialogInterface.OnDismissListener listener) {
      setOnDismissListener(listener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mail_close:
                // The finish callback runs before the dismiss, and also when the dialog is not
                // showing.
                if (callSequenceListener != null) {
                    callSequenceListener.onClickFinishCall();
                }
                dismissDialog();
                break;
            case R.id.mail_invitation:
                if (ridEdit == null) {
                    return;
                }
                // The room id is trimmed; a blank entry does nothing and keeps the dialog open.
                String rid = ridEdit.getText().toString().trim();
                if (TextUtils.isEmpty(rid)) {
                    return;
                }
                callSequence.applyCallForAnchor(mActivity,rid,false);
                dismissDialog();
                break;
            case R.id.mail_request:
                if(this.callSequence==null){
                    return;
                }
                // Unlike the close button, the dialog is dismissed before the listener is told.
                dismissDialog();
                if(callSequenceListener!=null){
                    callSequenceListener.onClickApplyCall(false);
                }
                break;
        }
    }

    @Override
    public void onClickCancleCall(int position) {
        // The uid is read before the row is removed, because getUidAt indexes into callList.
        this.callSequence.cancleCall(getUidAt(position));
        if(this.callList.size()>position){
            this.callList.remove(position);
            updateCallList(this.callList);
        }
        dismissDialog();
    }

    @Override
    public void onClickAgreeCall(int position,CallSequenceBean sequenceBean) {
        this.callSequence.agreeCall(getUidAt(position));
        dismissDialog();
    }

    @Override
    public void onClickRefuseCall(int position) {
        if(callSequenceListener!=null){
            callSequenceListener.onClickRefuseCall(getUidAt(position));
        }
    }

    /**
     * 退出弹层
     */
    private void dismissDialog(){
        // Dismissing and clearing the animation happen only while showing, so calling this twice
        // is harmless.
        if(isShowing()){
            this.dismiss();
            clearAnimStatus();
        }
    }

    /**
     * Returns an empty uid when the position is at or past the end of the list.
     */
    final String  getUidAt(int position){
        if(callList==null){
            return "";
        }
        if(callList.size()<=position){
            return "";
        }
        return callList.get(position).getUid();
    }

    /**
     * 清除连线动画
     */
    @Override
    public void clearAnimStatus(){
        // Clears the animation from the view and also cancels the shared instance, which
        // showTopView may restart later.
        animStatusView.clearAnimation();
        if(connectAnimation!=null){
            connectAnimation.cancel();
        }
    }

    public void setOnClickCallSequenceDialogListener(OnClickCallSequenceDialogListener listener) {
        this.callSequenceListener = listener;
    }
}
