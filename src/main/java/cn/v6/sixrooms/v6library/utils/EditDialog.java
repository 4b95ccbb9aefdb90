/*
 * Dialog with a title, a text input and cancel/ok buttons whose presses go to an optional
 * Callback. The layout is inflated in onCreate, so the views exist only once the dialog has been
 * created. The getters and setters check for that, except setInputNum. Neither button dismisses
 * the dialog itself.
 */
package cn.v6.sixrooms.v6library.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.sixrooms.v6library.R;

public class EditDialog extends Dialog {

	public EditDialog(Context context) {
		super(context, R.style.EditDialog);
		
	}

	private TextView mCancelView;

	private TextView mOkView;
	private TextView mTitleView;

	private EditText mEditView;
	private Callback callback;

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_dialog_input_text_gift);
		initView();
		initListener();
		// Touches outside the window do not close this dialog.
		this.setCanceledOnTouchOutside(false);
		
		mEditView.post(new Runnable() {
			
			@Override
			public void run() {
				mEditView.setFocusable(true);
				
			}
		});
			}
		
	/**
	 * 初始化监听
	 */
	private void initListener() {
		mCancelView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (callback != null) {
					callback.cancle();
				}
			}
		});
		mOkView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (callback != null) {
					callback.ok();
				}
			}
		});		
		// Default cap of 15 characters; setInputNum replaces this whole filter array.
		mEditView.setFilters(new InputFilter[] { 
				new InputFilter.LengthFilter(15) 
		}); 	

	}
	
	public String getInputText(){
		if(mEditView!=null){
			// Returns trimmed text, or an empty string while the views are not yet created.
			return mEditView.getText().toString().trim();
		}
		return "";
		
	}
	
	public void setInputNum(int num){
		// Needs onCreate to have run, since mEditView is assigned there; zero or negative keeps
		// the current limit.
		if(num>0){		
			mEditView.setFilters(new InputFilter[] { 
				new InputFilter.LengthFilter(num) 
		}); 	
		}
	}
	
	public void setHintText(String hint){
		if (mEditView!=null) {
			mEditView.setHint(hint);
		}
	}
	/**
	 * Overloads Dialog.setTitle for String arguments and writes to the layout's title view, as the
	 * window title feature is off.
	 */
	public void setTitle(String title) {
		if (mTitleView!=null) {
			mTitleView.setText(title);
		}
	}
	
	private void initView() {
		mTitleView = findViewById(R.id.title);
		mEditView=(EditText) findViewById(R.id.et_input);
		mCancelView = findViewById(R.id.cancel);
		mOkView = findViewById(R.id.ok);
	}
	
	public interface Callback {
		public void cancle();
		public void ok();
	}
}
