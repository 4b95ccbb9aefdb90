/*
 * Popup menu for one mic seat that offers a sound toggle, closing the seat and, for some seats, a
 * lighting toggle. Call setRadioMicContentBean before showing the popup, since the labels and the
 * bean passed to every OnMicMoreClickListener callback come from it. Each tap forwards that stored
 * bean to the matching callback and then dismisses the popup.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.RadioMICListBean.RadioMICContentBean;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

/**
 * 单人麦View
 * 
 */
public class MicMorePopupWindow extends PopupWindow implements View.OnClickListener{

	private RadioMICContentBean radioMicContentBean;
	private TextView soundView;
	private OnMicMoreClickListener listener;
	private TextView lightingView;
	private View lightLineView;

	public MicMorePopupWindow(Context context, OnMicMoreClickListener listener) {
		super(context);
		this.listener = listener;
		// 创建PopupWindow，布局选择popupwindow_mic_more
		View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_mic_more, null);
		// 设置参数
		setWidth((int)context.getResources().getDimension(R.dimen.mic_more_pop_window_width));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setContentView(view);
	
		setFocusable(true);
		setOutsideTouchable(true);
		// A background drawable is set together with focusable and outside-touchable so outside
		// touches close the popup; the all-zero ARGB color draws nothing.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		
		soundView = view.findViewById(R.id.tv_sound);
		soundView.setOnClickListener(this);
		view.findViewById(R.id.tv_myself_close).setOnClickListener(this);
		lightingView = view.findViewById(R.id.tv_lighting);
		lightingView.setOnClickListener(this);
		lightLineView = view.findViewById(R.id.v_light_line);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Taps from any other view fall through without a callback or dismissal.
		switch (id) {
		case R.id.tv_myself_close:
			listener.onMyselfClose(radioMicContentBean);
			dismiss();
			break;
		case R.id.tv_sound:
			listener.onSoundControl(radioMicContentBean);
			dismiss();
			break;
		case R.id.tv_lighting:
			listener.onMyselfLighting(radioMicContentBean);
			dismiss();
		}

	}


	public interface OnMicMoreClickListener{
		void onMyselfClose(RadioMICContentBean radioMicContentBean);
		void onSoundControl(RadioMICContentBean radioMicContentBean);
		void onMyselfLighting(RadioMICContentBean radioMicContentBean);
	}

	public void setRadioMicContentBean(RadioMICContentBean radioMicContentBean) {
		this.radioMicContentBean = radioMicContentBean;
		
		// A sound value of "1" labels the action 闭麦 and anything else 开麦. equals is called on the
		// value, so a null sound throws NullPointerException.
		if(radioMicContentBean.getSound().equals("1")){
			soundView.setText("闭麦");
		}else{
			soundView.setText("开麦");
		}
		setRadioLight(radioMicContentBean);
	}

	public void setRadioLight(RadioMICContentBean radioMicContentBean){
		//交友房间才有灯光开关，并且仅限于自己灯光的开与关,麦上人的情况下才有
		if(radioMicContentBean.isBlindDateType() && UserInfoUtils.getLoginUID().equals(radioMicContentBean.getUid())){
			lightingView.setVisibility(View.VISIBLE);
			lightLineView.setVisibility(View.VISIBLE);
			
			// "1".equals tolerates a null light value, which shows 亮灯.
			if("1".equals(radioMicContentBean.getLight())){
				lightingView.setText("灭灯");
			}else{
				lightingView.setText("亮灯");
			}
		}else{
			lightLineView.setVisibility(View.GONE);
			lightingView.setVisibility(View.GONE);
		}
	}

}
