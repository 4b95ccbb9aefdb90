/*
 * Binds a list of lottery games to list rows, one row per LotteryGameBean, reusing row views
 * through a view holder kept in each view's tag. Each bind fills in the prize, who started the
 * game, the entry condition, the join button state, the play count and a countdown. Countdown
 * timers sit in a SparseArray keyed by the hash code of the row's countdown TextView. When a
 * recycled row is bound again, its earlier timer is cancelled before a new one starts.
 * cancelAllTimers stops every stored timer, and joining a game goes out over the room's chat
 * socket through sendInvolveLotteryGame.
 */
package cn.v6.sixrooms.adapter;

import android.net.Uri;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.LotteryGameBean;
import cn.v6.sixrooms.bean.LotteryGameInfoBean;
import cn.v6.sixrooms.engine.ReadGiftEngine;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;
import cn.v6.sixrooms.utils.StringFromatUtil;
import cn.v6.sixrooms.v6library.bean.Gift;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class LotteryGameTypeAdapter extends BaseAdapter {

	/**
	 * Package-private so the static sendInvolveLotteryGame can reach the room through an adapter
	 * reference.
	 */
	List<LotteryGameBean> lotteryGameBeans;
	RoomActivityBusinessable roomActivityBusinessable;
	private LayoutInflater inflater;
	private BaseRoomActivity activity;
	private List<LotteryGameInfoBean.InfoType> infoTypes;
	/**
	 * Holds at most one timer per row view, keyed by downTime.hashCode(), so a recycled view finds
	 * and cancels the timer left from its previous position.
	 */
	private SparseArray<CountDownTimer> countDownTimers;
	private ReadGiftEngine giftEngine;

	public LotteryGameTypeAdapter(BaseRoomActivity activity, List<LotteryGameBean> lotteryGameBeans, List<LotteryGameInfoBean.InfoType> infoTypes,
			RoomActivityBusinessable roomActivityBusinessable) {
		inflater = LayoutInflater.from(activity);
		this.lotteryGameBeans = lotteryGameBeans;
		this.activity = activity;
		this.infoTypes = infoTypes;
		this.roomActivityBusinessable = roomActivityBusinessable;
		countDownTimers = new SparseArray<CountDownTimer>();
		// The field starts null, so every adapter builds its own ReadGiftEngine here.
		if(giftEngine == null) {
			giftEngine = new ReadGiftEngine();
		}
	}

	@Override
	public int getCount() {
		return lotteryGameBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return lotteryGameBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than a game's identity.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LotteryGameViewHolder lotteryGameViewHolder;
		if (convertView == null) {
			// Inflated with a null parent, so the row's own root layout params are not resolved
			// against the list.
			convertView = inflater.inflate(R.layout.item_lottery_game_type, null);
			lotteryGameViewHolder = new LotteryGameViewHolder();
			lotteryGameViewHolder.ivGift = convertView.findViewById(R.id.iv_gift);
			lotteryGameViewHolder.tvName = convertView.findViewById(R.id.tv_name);
			lotteryGameViewHolder.fromName = convertView.findViewById(R.id.from_name);
			lotteryGameViewHolder.require = convertView.findViewById(R.id.require);
			lotteryGameViewHolder.llInvolve = convertView.findViewById(R.id.ll_involve);
			lotteryGameViewHolder.involve = convertView.findViewById(R.id.involve);
			lotteryGameViewHolder.downTime = convertView.findViewById(R.id.down_time);
			lotteryGameViewHolder.involveNum = convertView.findViewById(R.id.involve_num);
			convertView.setTag(lotteryGameViewHolder);
		} else {
			lotteryGameViewHolder = (LotteryGameViewHolder) convertView.getTag();
		}
		
		//设置礼物
		if ("0".equals(lotteryGameBeans.get(position).getGtype())) {
			// A gtype of "0" means the prize is a gift resolved by item id. Image and name are set
			// only when the gift and its small picture URL exist; a gift titled X with nums 3
			// reads "X 共3份".
			Gift gift = giftEngine.getGiftBeanById(lotteryGameBeans.get(position).getPrize().getItemId());
			if(gift != null && gift.getSpic() != null && gift.getSpic().getImg() != null) {
				lotteryGameViewHolder.ivGift.setImageURI(Uri.parse(gift.getSpic().getImg()));
				lotteryGameViewHolder.tvName.setText(gift.getTitle() + " 共"
						+ lotteryGameBeans.get(position).getPrize().getNums()  + "份");
				lotteryGameViewHolder.ivGift.setVisibility(View.VISIBLE);
			}
		} else {
			//设置非礼物
			lotteryGameViewHolder.ivGift.setVisibility(View.GONE);
			// For any other prize type, the image is hidden and the prize's own title is used;
			// title Y with nums 2 reads "Y 2个".
			lotteryGameViewHolder.tvName.setText(lotteryGameBeans.get(position).getPrize().getTitle() + " " 
						+ lotteryGameBeans.get(position).getPrize().getNums() + "个");
		}
		
		
		lotteryGameViewHolder.fromName.setText("发起：" + lotteryGameBeans.get(position).getUalias());
		lotteryGameViewHolder.require.setText("参与条件：" + lotteryGameBeans.get(position).getTypename());
		//设置按钮颜色
		if(!"2".equals(lotteryGameBeans.get(position).getType())) {
			lotteryGameViewHolder.involve.setTextSize(15);
			if("1".equals(lotteryGameBeans.get(position).getIsOnly())) {
				lotteryGameViewHolder.involve.setText("已参与");
				lotteryGameViewHolder.llInvolve.setClickable(false);
				lotteryGameViewHolder.llInvolve.setBackgroundResource(R.drawable.lottery_not_involve_gray);
			} else {
				lotteryGameViewHolder.involve.setText("抽奖");
				lotteryGameViewHolder.llInvolve.setClickable(true);
				lotteryGameViewHolder.llInvolve.setBackgroundResource(R.drawable.voice_gradient_red_selector);
				// The listener captures this adapter and the position at bind time, and a fresh
				// one is attached on every bind.
				lotteryGameViewHolder.llInvolve.setOnClickListener(new InvolveClickListener(this, position));
			}
		} else {
			lotteryGameViewHolder.involve.setTextSize(12);
			lotteryGameViewHolder.involve.setText("快去抢沙发");
			lotteryGameViewHolder.llInvolve.setClickable(false);
			lotteryGameViewHolder.llInvolve.setBackgroundResource(R.drawable.lottery_not_involve_gray);
		}
		//设置参与次数
		if(!"0".equals(lotteryGameBeans.get(position).getPlayNums())) {
			// A playNums of "5" becomes "已参与5次", passed with the colour #ff3333 to
			// formatNumberColor. A value of exactly "0" hides the line.
			lotteryGameViewHolder.involveNum.setText(StringFromatUtil.formatNumberColor(String.format("已参与%s次", lotteryGameBeans.get(position).getPlayNums()), "#ff3333"));
			lotteryGameViewHolder.involveNum.setVisibility(View.VISIBLE);
		} else {
			lotteryGameViewHolder.involveNum.setVisibility(View.GONE);
		}
		
		//取消计时器
		CountDownTimer timer = countDownTimers.get(lotteryGameViewHolder.downTime.hashCode());
		if(timer != null) {
			// This must run before a new timer starts, or two timers would keep writing to the
			// same recycled countdown view.
			timer.cancel();
		}
		
		//设置倒计时
		int time = Integer.parseInt(lotteryGameBeans.get(position).getLtm());
		if(time > 0) {
			CountDownTimer countDownTimer = new GameCountDownTimer(this, time * 1000, lotteryGameViewHolder);
			countDownTimer.start();
			
			// Putting under the same key replaces the entry for this view, which was already
			// cancelled above.
			countDownTimers.put(lotteryGameViewHolder.downTime.hashCode(), countDownTimer);
		} else {
			// If no time is left (zero or negative), no timer is started and the row shows a fixed
			// "00:00".
			lotteryGameViewHolder.downTime.setText("00:00");
		}
		return convertView;
	}
	
	/**
	 * Cancels every stored timer; the map's entries stay in place afterwards.
	 */
	public void cancelAllTimers() {  
		if (countDownTimers == null) {  
	        return;  
		}
		CountDownTimer timer;
		int size = countDownTimers.size();  
		
		for (int i = 0; i < size; i ++) {  
			timer = countDownTimers.get(countDownTimers.keyAt(i));  
			if (timer != null) {  
				timer.cancel();  
			}  
		}  
	}  

	// 通过聊天连接发送参与抽奖
	static void sendInvolveLotteryGame(LotteryGameTypeAdapter adapter, String lotteryGameId) {
		// Sends nothing unless the room interface and its chat socket are both non-null.
		RoomActivityBusinessable businessable = adapter.roomActivityBusinessable;
		if (businessable != null && businessable.getChatSocket() != null) {
			adapter.roomActivityBusinessable.getChatSocket().sendInvolveLotteryGame(lotteryGameId);
		}
	}

	final static class LotteryGameViewHolder {
		SimpleDraweeView ivGift;
		TextView tvName;
		TextView fromName;
		TextView require;
		LinearLayout llInvolve;
		TextView involve;
		TextView downTime;
		TextView involveNum;
	}
	
}
