/*
 * Lists followed users in swipeable follow_list_item rows and wires each row's buttons to listener
 * objects that receive the adapter itself. Data flows from the users list through getView, which
 * refreshes a cached FollowViewHolder for the position and attaches fresh listeners holding the
 * current bean or holder. The adapter also acts as the CommonFollowViewable of its
 * CommonFollowPresenter: when an unfollow result reaches updateFollow, whatever pendingBean holds
 * is removed from users and the list redraws. The static helpers share the adapter's lazily
 * created progress and confirm dialogs.
 */
package cn.v6.sixrooms.adapter;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.FollowUserBean;
import cn.v6.sixrooms.engine.FocusFollowEngine;
import cn.v6.sixrooms.utils.DrawableResourceUtils;
import cn.v6.sixrooms.v6library.interfaces.CommonFollowViewable;
import cn.v6.sixrooms.v6library.presenter.CommonFollowPresenter;
import cn.v6.sixrooms.v6library.utils.DialogUtils;
import cn.v6.sixrooms.v6library.utils.ImprovedProgressDialog;
import cn.v6.sixrooms.v6library.utils.ToastUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class FollowUserAdapter extends BaseAdapter implements CommonFollowViewable{
	
	private static final String TAG = FollowUserAdapter.class.getSimpleName();
	List<FollowUserBean> users;
	private LayoutInflater inflater;
	Context context;
	FocusFollowEngine focusEngine;
	Dialog confirmDialog;
	/**
	 * The row updateFollow removes when an unfollow result arrives; it is reset to null
	 * afterwards.
	 */
	FollowUserBean pendingBean;
	int pendingPosition = -1;
	String roomId;
	CommonFollowPresenter followPresenter;
	DialogUtils dialogUtils;
	ImprovedProgressDialog progressDialog;
	DateNotifyListener dateNotifyListener;
	String sourceTag;
	
	public FollowUserAdapter(Context context, List<FollowUserBean> users,
			String roomId) {
		this.inflater = LayoutInflater.from(context);
		this.users = users;
		this.context = context;
		this.roomId = roomId;
		// Both collaborators report back into this adapter: the engine through a
		// FocusFollowCallback wrapping it, the presenter through the CommonFollowViewable methods
		// below.
		focusEngine = new FocusFollowEngine(new FocusFollowCallback(this));
		followPresenter = new CommonFollowPresenter(this);
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FollowViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.follow_list_item, null);
			holder = new FollowViewHolder();
			holder.swipeLayout = (SwipeMenuLayout) convertView
					.findViewById(R.id.swipe_layout);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.layout);
			holder.deleteView = (TextView) convertView
					.findViewById(R.id.tv_delete);
			holder.nameView = convertView.findViewById(R.id.tv_name);
			holder.numView = convertView.findViewById(R.id.tv_num);
			holder.livingFlag = (TextView) convertView
					.findViewById(R.id.living_flag);
			holder.identityView = (SimpleDraweeView) convertView
					.findViewById(R.id.iv_identity);
			holder.levelIcon = (ImageView) convertView
					.findViewById(R.id.iv_level);
			holder.followIcon = (ImageView) convertView
					.findViewById(R.id.follow_or_cancle_focus);
			holder.divider = convertView.findViewById(R.id.div_line);

			convertView.setTag(holder);
		} else {
			holder = (FollowViewHolder) convertView.getTag();
		}
		
		// Position and tag are refreshed on every bind because this row may have shown another
		// user before; storing the holder as the layout's tag lets code holding only the layout
		// reach the holder and its position.
		holder.position = position;
		
		holder.layout.setTag(holder);
		
		FollowUserBean bean = users.get(position);
		
		holder.identityView.setImageURI(Uri.parse(bean.getPic()));
		holder.nameView.setText(bean.getUsername());
		holder.numView.setText("(" + bean.getRid() + ")");
		
		// wealthrank must parse as an integer, or NumberFormatException is thrown for this row.
		int rank = Integer.parseInt(bean.getWealthrank());
		int levelImgId = DrawableResourceUtils.getStarLevelImageResource(rank);
		
		holder.levelIcon.setImageResource(levelImgId);
		if (position == users.size() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		// Live and special-follow states arrive as strings: only "1" counts as live, and only "0"
		// selects the cancle_focus_follow image, any other value the focus_follow one.
		if ("1".equals(bean.getIsLive())) {
			holder.livingFlag.setVisibility(View.VISIBLE);
			holder.livingFlag.setOnClickListener(new LiveClickListener(this, bean));
		} else {
			holder.livingFlag.setVisibility(View.GONE);
		}
		if ("0".equals(bean.getIsSpecial())) {
			holder.followIcon.setImageResource(R.drawable.cancle_focus_follow);
		} else {
			holder.followIcon.setImageResource(R.drawable.focus_follow);
		}
		
		// New listeners are built on each bind so that a click acts on the bean and position now
		// shown, not on an earlier occupant of the recycled row.
		holder.followIcon.setOnClickListener(new FollowClickListener(this, position, bean));
		
		holder.deleteView.setOnClickListener(new DeleteClickListener(this, holder));
		return convertView;
	}
	
	static final class FollowViewHolder {
		SwipeMenuLayout swipeLayout;
		TextView deleteView;
		TextView nameView;
		TextView numView;
		TextView livingFlag;
		SimpleDraweeView identityView;
		ImageView levelIcon;
		ImageView followIcon;
		RelativeLayout layout;
		View divider;
		int position;
	}
	
	@Override
	public void updateFollow(String toUid, boolean isinit) {
		// Only a non-initial update is handled, as a finished unfollow: pendingBean leaves the
		// list, the list redraws, pendingBean is cleared and a toast confirms it.
		if (!isinit) {// 取消关注
			users.remove(pendingBean);
			notifyDataSetChanged();
			pendingBean = null;
			ToastUtils.showToast("取消关注成功");
		}
	}
	
	@Override
	public void updateFollowServerError(String toUid, String isinit,
			String currentAction) {
	}

	@Override
	public void updateFollowSystemError(String toUid, Throwable e) {
	}
	
	@Override
	public void initFollow(String toUid, boolean isinit) {
	}

	/**
	 * Dismisses only if a dialog exists and is showing, so calling it twice or before any show
	 * does nothing.
	 */
	static void dismissProgressDialog(FollowUserAdapter adapter) {
		ImprovedProgressDialog progressDialog = adapter.progressDialog;
		if (progressDialog != null && progressDialog.isShowing()) {
			adapter.progressDialog.dismiss();
		}
	}

	static void showProgressDialog(FollowUserAdapter adapter) {
		// The progress dialog is created once per adapter with the deal_with string and then
		// reused; show is skipped if it is already on screen.
		if (adapter.progressDialog == null) {
			Context context = adapter.context;
			adapter.progressDialog = new ImprovedProgressDialog(context,
					context.getString(R.string.deal_with));
		}
		if (!adapter.progressDialog.isShowing()) {
			adapter.progressDialog.show();
		}
	}

	/**
	 * 弹出取消重点关注的确认框
	 */
	static void showCancelSpecialFollowDialog(FollowUserAdapter adapter,
			String userName, String uid) {
		// DialogUtils is built once per adapter, but a new confirm dialog replaces confirmDialog
		// on each call; its listener carries the uid so the confirmed action knows which user to
		// change.
		if (adapter.dialogUtils == null) {
			adapter.dialogUtils = new DialogUtils(adapter.context);
		}
		adapter.confirmDialog = adapter.dialogUtils.createConfirmDialog(1107, "提示",
				"您是否要取消对" + userName + "的重点关注", "取消",
				"确定", new CancelSpecialFollowListener(adapter, uid));
		adapter.confirmDialog.show();
	}
	
	public void setDateNotifyListener(DateNotifyListener listener){
		this.dateNotifyListener = listener;
	}
	
	/**
	 * 更新日期
	 */
	public interface DateNotifyListener{
		void dateNOtify();
	}
	
	/**
	 * Releases the presenter through onDestroy when the owner is done with this adapter; the null
	 * check makes repeated calls harmless to reach.
	 */
	public void unregisterEventReceiver() {
		if (followPresenter != null) {
			followPresenter.onDestroy();
		}
	}
}
