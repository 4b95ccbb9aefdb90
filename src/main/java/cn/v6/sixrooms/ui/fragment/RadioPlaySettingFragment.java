/*
 * Shows a radio room's title and play introduction, either as editable fields with a submit button
 * for the compere or as read-only text for everyone else. The host activity must implement both
 * RoomActivityBusinessable and OnFinishSettingFragment; onAttach stores it twice, once for room
 * state and once for closing. newInstance packs the room bean into the arguments, and
 * onActivityCreated reads it back and chooses the layout mode. Clicks either validate and send the
 * edited text over the room's radio socket or ask the host to close the fragment.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.RadioRoomInfoBean;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.socket.chat.ChatMsgSocket;
import cn.v6.sixrooms.socket.chat.RadioMsgSocket;
import cn.v6.sixrooms.v6library.base.BaseFragment;
import cn.v6.sixrooms.v6library.utils.ToastUtils;

public class RadioPlaySettingFragment extends BaseFragment implements View.OnClickListener {
	private RoomActivityBusinessable roomActivity;
	private OnFinishSettingFragment finishListener;
	private View submitView;
	private EditText titleEditText;
	private EditText contentEditText;
	private View backView;
	/**
	 * Taken from the arguments in onActivityCreated; it can be null, in which case no fields are
	 * prefilled.
	 */
	private RadioRoomInfoBean roomInfo;

	public interface OnFinishSettingFragment {
		void onFinishSettingFragment();
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Each cast is checked separately, so a host that lacks either interface fails at attach
		// time with a message naming the missing one.
		try {
            roomActivity = (RoomActivityBusinessable) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(String.format("%s must implements RoomActivityBusinessable", context.toString()));
        }

		try{
			finishListener =  (OnFinishSettingFragment) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(String.format("%s must implements OnFinishSettingFragment", context.toString()));
		}
	}

	public static RadioPlaySettingFragment newInstance(RadioRoomInfoBean roomBean) {
		Bundle args = new Bundle();
		// The key must match the one read back in onActivityCreated.
		args.putSerializable("RADIO_ROOMINFO_BEAN", roomBean);
		RadioPlaySettingFragment fragment = new RadioPlaySettingFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_radio_play_setting, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without an inflated view there is nothing to bind, so setup is skipped.
		if(getView() == null){
			return;
		}
		roomInfo = (RadioRoomInfoBean) getArguments().getSerializable("RADIO_ROOMINFO_BEAN");
		getView().findViewById(R.id.root_ll).setOnClickListener(this);
		titleEditText = getView().findViewById(R.id.titleEt);
		submitView = getView().findViewById(R.id.btnSubmit);
		TextView contentTextView = getView().findViewById(R.id.contentTv);
		TextView titleTextView = getView().findViewById(R.id.titleTv);
		TextView titleView = getView().findViewById(R.id.title);
		backView = getView().findViewById(R.id.backIv);
		contentEditText = getView().findViewById(R.id.contentEt);
		// Compere mode needs a non-null auth key that reports isRadioCompere; a null activity or
		// key falls through to the read-only notice mode.
		if(roomActivity!=null&&roomActivity.getAuthKeyBean()!=null&&roomActivity.getAuthKeyBean().isRadioCompere()){
			titleTextView.setVisibility(View.GONE);
			contentTextView.setVisibility(View.GONE);
			submitView.setVisibility(View.VISIBLE);
			submitView.setOnClickListener(this);
			if(roomInfo!=null){
				titleEditText.setText(roomInfo.getTitle());
				contentEditText.setText(roomInfo.getPlayIntro());
				// Puts the cursor after the intro text, for example at 12 for a 12-character
				// intro; an empty or null intro gives 0.
				contentEditText.setSelection(TextUtils.isEmpty(roomInfo.getPlayIntro())?0:roomInfo.getPlayIntro().length());
			}
			titleView.setText(getActivity().getResources().getString(R.string.radio_room_setting));
		}else{
			titleEditText.setVisibility(View.GONE);
			contentEditText.setVisibility(View.GONE);
			submitView.setVisibility(View.GONE);
			if(roomInfo!=null){
				titleTextView.setText(String.format("【房间标题】 %s", roomInfo.getTitle()));
				contentTextView.setText(String.format("【房间玩法介绍】 %s", roomInfo.getPlayIntro()));
			}
			titleView.setText(getActivity().getResources().getString(R.string.radio_room_notice));
		}

		backView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 提交按钮
		if(submitView == v){
			boolean isLegal = true;
			// Title is checked before content, so when both are blank only the title toast
			// appears.
			if(TextUtils.isEmpty(titleEditText.getText().toString().trim())){
				ToastUtils.showToast(getResources().getString(R.string.radio_setting_title_nonnull));
				isLegal = false;
			}else if(TextUtils.isEmpty(contentEditText.getText().toString().trim())){
				ToastUtils.showToast(getResources().getString(R.string.radio_setting_content_nonnull));
				isLegal = false;
			}
			if(isLegal){
				boolean isModify = true;
				// Trimmed input is compared with the stored values as they are; if roomInfo is
				// null, any valid input counts as a change.
				if(roomInfo!=null&&titleEditText.getText().toString().trim().equals(roomInfo.getTitle())
						&&contentEditText.getText().toString().trim().equals(roomInfo.getPlayIntro())){
					isModify = false;
				}
				if(isModify){
					ChatMsgSocket chatSocket = roomActivity.getChatSocket();
					// Only a RadioMsgSocket can send the setting; on that path this method does
					// not close the fragment.
					if (chatSocket != null && chatSocket instanceof RadioMsgSocket) {
						RadioMsgSocket radioMsgSocket = (RadioMsgSocket) chatSocket;
						radioMsgSocket.sendVoicePlaySettingMsg(titleEditText.getText().toString().trim(), contentEditText.getText().toString().trim());
					}else{
						ToastUtils.showToast(R.string.socket_not_init_tip);
					}
				}else{
					// With nothing changed, submitting just closes the page, like the back button.
					if(finishListener != null){
						finishListener.onFinishSettingFragment();
					}
				}
			}
		}else if(backView == v){
			// 返回按钮
			if(finishListener != null){
				finishListener.onFinishSettingFragment();
			}
		}
	}

	@Override
	public void onDestroyView() {
		// Hides the soft keyboard through whichever view holds focus before the view is torn down;
		// with no focused view, nothing is hidden.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && getActivity().getCurrentFocus()!=null)
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		super.onDestroyView();
	}
}
