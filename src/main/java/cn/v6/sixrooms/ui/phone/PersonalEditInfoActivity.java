/*
 * Single-field text editor screen. The static startActivityForResult passes a title, the starting
 * text and a request code. The title-bar back closes without a result, and the "完成" button returns
 * the trimmed text under CONTENT. The clear icon empties the field.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.v6library.base.BaseFragmentActivity;

/**
 * 
 * <p>Title: 个人信息编辑详情页面</p> 
 */
public class PersonalEditInfoActivity extends BaseFragmentActivity implements View.OnClickListener{
	/**
	 * Result extra key; PersonalEditActivity reads the edited text under it.
	 */
	public static final String CONTENT = "content";
	EditText contentEdit;
	int requestCode;
	private ImageView cleanView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_personal_edit_info);
		String title = getIntent().getStringExtra("title");
		// Defaults to 0 when the launcher gave no request extra.
		requestCode = getIntent().getIntExtra("request", 0);
		String content = getIntent().getStringExtra("info");
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector),
				"完成", null, title, new PersonalEditBackClickListener(),
				new PersonEditFinishClickListener());
		cleanView = findViewById(R.id.iv_clean);
		contentEdit = findViewById(R.id.et_content);
		
		// Null or empty content leaves the field blank; otherwise the cursor is placed at the end
		// of the text.
		if(!TextUtils.isEmpty(content)){
			contentEdit.setText(content);
			contentEdit.setSelection(content.length());
		}
		
		cleanView.setOnClickListener(this);
	}
	
	private class PersonalEditBackClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			finish();
		}

	}
	
	private class PersonEditFinishClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The text is trimmed, so "  Tom " returns "Tom" and input of only spaces returns an
			// empty string.
			Intent data = new Intent().putExtra(CONTENT, contentEdit.getText().toString().trim());
			// The launcher's request code is returned as the result code, for example 4 for the
			// nickname editor.
			setResult(requestCode, data);
			finish();

		}

	}
	
	/**
	 * The extra keys here must match the ones onCreate reads.
	 */
	public static void startActivityForResult(Activity context, String title, String content,int requestCode) {
		Intent intent = new Intent(context, PersonalEditInfoActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("request", requestCode);
		intent.putExtra("info", content);
		context.startActivityForResult(intent, requestCode);
	}




	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.iv_clean){
			contentEdit.setText("");
		}
		
	}
}
