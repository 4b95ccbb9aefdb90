/*
 * Shows a list of usernames passed in as a JSON array and lets the user pick one to log in again.
 * onCreate inflates the layout, initView binds the grid and the back button, and loadData parses
 * the intent extra and fills a UsernameAdapter. Tapping a name posts a FindUsernameEvent carrying
 * that name through EventManager and closes the activity. The title bar back button only closes
 * it.
 */
package cn.v6.sixrooms.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.login.beans.UserNameBean;
import cn.v6.sixrooms.login.event.FindUsernameEvent;
import cn.v6.sixrooms.v6library.base.BaseFragmentActivity;
import cn.v6.sixrooms.v6library.base.BaseListAdapter;
import cn.v6.sixrooms.v6library.event.EventManager;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

import java.util.List;

// 找回用户名
public class FindUsernameActivity extends BaseFragmentActivity implements View.OnClickListener {
	
	private GridView mUserNameGridView;
	/**
	 * Intent extra name. Its value must be a JSON array of UserNameBean objects, or the activity
	 * closes at once.
	 */
	public static final String KEY = "usernamesJsonStr";
	
	static class UsernameAdapter extends BaseListAdapter {
		
		static class ViewHolder {
			TextView nameTv;
			View line;
			View bottomLine;
		}
		private Activity mActivity;
		public UsernameAdapter(Context context, List<?> list) {
			super(context, list);
			// The context is cast to Activity, so the adapter must be built with an Activity or
			// this throws ClassCastException.
			this.mActivity = (Activity) context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			UserNameBean bean = (UserNameBean) getItem(position);
			
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.authorization_find_username_item2, parent, false);
				viewHolder.nameTv = convertView.findViewById(R.id.tv_username);
				viewHolder.line = convertView.findViewById(R.id.id_line);
				viewHolder.bottomLine = convertView.findViewById(R.id.id_bottom_line);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Items are handled as pairs. Even positions show the divider line, and odd ones keep
			// it INVISIBLE so it still holds space. With 4 items, positions 2 and 3 both hide the
			// bottom line. With 5 items, only position 4 hides it, because an odd position only
			// checks whether it is last.
			if  (position % 2 ==0) {
				viewHolder.line.setVisibility(View.VISIBLE);
				if (position == getCount() - 1 || position == getCount() - 2) {
					viewHolder.bottomLine.setVisibility(View.GONE);
				} else {
					viewHolder.bottomLine.setVisibility(View.VISIBLE);
				}
			} else {
				viewHolder.line.setVisibility(View.INVISIBLE);
				if (position == getCount() - 1) {
					viewHolder.bottomLine.setVisibility(View.GONE);
				} else {
					viewHolder.bottomLine.setVisibility(View.VISIBLE);
				}
			}
			// A null bean or null username shows an empty string, and that shown text is what a
			// tap sends as the username.
			viewHolder.nameTv.setText(bean!=null && bean.getUsername() !=null?bean.getUsername():"");
			viewHolder.nameTv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					TextView textView = (TextView) v;
					toRelogin(textView.getText().toString());
				}
			});
			return convertView;
		}
		
		/**
		 * Used by every row's click. It notifies EventManager observers with the chosen name, then
		 * finishes the activity given to the constructor.
		 */
		final void toRelogin(String username) {
			FindUsernameEvent event = new FindUsernameEvent();
			event.username = username;
			EventManager.getDefault().nodifyObservers(event, null);
			mActivity.finish();
		}
	}
	
	private void initView() {
		mUserNameGridView = findViewById(R.id.username_listView);
		findViewById(R.id.titlebar_left_frame).setOnClickListener(this);
		((TextView) findViewById(R.id.titlebar_title)).setText(getString(R.string.authorization_find_username));
	}

	private void loadData() {
		
		Intent intent = getIntent();
		if (intent == null) {
			finish();
			return;
		}
		
		String userNamesJsonStr= intent.getStringExtra(KEY);
		// Closing here covers both a missing extra and text that is not a JSON array.
		if (TextUtils.isEmpty(userNamesJsonStr) || !JsonParseUtils.isJsonArray(userNamesJsonStr)) {
			finish();
			return;
		}
		
		TypeToken<List<UserNameBean>> typeToken = new TypeToken<List<UserNameBean>>(){};
		List<UserNameBean> userNameBeans = (List<UserNameBean>) JsonParseUtils.json2List(userNamesJsonStr, typeToken.getType());
		// An empty or unparsable list returns without finishing, which leaves the grid empty with
		// only the back button working.
		if (userNameBeans == null || userNameBeans.size() == 0) {
			return;
		}
		
		UsernameAdapter adapter = new UsernameAdapter(this, userNameBeans);
		mUserNameGridView.setAdapter(adapter);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authorization_find_username_activity);
		// initView must run first because loadData sets the adapter on the grid that initView
		// finds.
		initView();
		loadData();
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlebar_left_frame) {
			finish();
		}
		
	}
}
