/*
 * Lets the logged-in user change their avatar and nickname. Tapping the header opens a photo
 * choice dialog. A camera result (request 1) or a returned image URI (request 2) goes to a crop
 * activity (request 3), whose output is decoded and uploaded. A nickname edit returns from
 * PersonalEditInfoActivity (request 4) and is sent through NameModifyEngine. photoFile and
 * photoUri are set just before each launch and read back in onActivityResult, so the result
 * handling depends on that order. Each temporary image file is collected in tempFiles and deleted
 * in onDestroy.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.engine.NameModifyEngine;
import cn.v6.sixrooms.engine.UploadHeadPortraitEngine;
import cn.v6.sixrooms.v6library.base.BaseFragmentActivity;
import cn.v6.sixrooms.v6library.bean.UserBean;
import cn.v6.sixrooms.v6library.permission.PermissionManager;
import cn.v6.sixrooms.v6library.utils.FileUtil;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.ToastUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;
import cn.v6.sixrooms.widgets.ChangeProFilePhotoDialog;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>Title: 个人信息编辑页面</p> 
 */
public class PersonalEditActivity extends BaseFragmentActivity implements View.OnClickListener{

	private View headerView;
	private SimpleDraweeView avatarView;
	private TextView nicknameView;
	/**
	 * Logged-in user's data, loaded in onCreate and reloaded at each activity result when a login
	 * UID exists; the nickname comparison for request 4 reads it.
	 */
	UserBean userBean;
	private UploadHeadPortraitEngine uploadEngine;
	private NameModifyEngine nameModifyEngine;
	/**
	 * Image file of the latest camera or crop launch; request 1 reads it back, so it must be set
	 * before that launch returns.
	 */
	File photoFile;
	/**
	 * Crop output address set by cropImage; request 3 decodes the image from here, not from the
	 * returned Intent.
	 */
	private Uri photoUri;
	/**
	 * Created lazily; each file handed to the camera or crop is added so onDestroy can delete it,
	 * and the fixed SD-card crop path can appear more than once.
	 */
	List<File> tempFiles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_personal_eidt);
		userBean = UserInfoUtils.getLoginUserBean();
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector),
				null, null, "个人信息", new PersonalEditTitlebarLeftClickListener(this), null);
		headerView = findViewById(R.id.ll_user_header);
		avatarView = findViewById(R.id.iv_profile_photo_personal);
		headerView.setOnClickListener(this);
		nicknameView = findViewById(R.id.nickname_personal);
		
		findViewById(R.id.nickname_layout_personal).setOnClickListener(this);
		showAvatar();
		showNickname();
		nameModifyEngine = new NameModifyEngine(new NicknameModifyCallback(this));
	}

	final void showAvatar() {
		// Passes the user's picture address string to the Fresco view, which loads it.
		avatarView.setImageURI(userBean.getPicuser());
	}

	private void uploadImage(Object img) {
		// The upload engine is created on the first upload and reused after that.
		if (uploadEngine == null) {
			uploadEngine = new UploadHeadPortraitEngine(new HeaderPortraitCallback(this));
		}
		// A Bitmap from request 3 is sent as is; anything else is sent by its toString, which for
		// request 1 is the saved file path.
		if (img instanceof Bitmap) {
			uploadEngine.sendPic((Bitmap) img, SaveUserInfoUtils.getEncpass(mActivity), UserInfoUtils.getLoginUID());
		} else {
			uploadEngine.sendPic(img.toString(), SaveUserInfoUtils.getEncpass(mActivity), UserInfoUtils.getLoginUID());
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Deletes whichever recorded files still exist; files that were never written fail the
		// exists check and are skipped.
		if(tempFiles != null && tempFiles.size() > 0 ){
			for (File file : tempFiles) {
				if(file != null && file.exists()){
					file.delete();
				}
			}
		}
		
	}

	final void showNickname() {
		// Shows an empty string when no user is loaded.
		nicknameView.setText(userBean == null ? "" : userBean.getAlias());
	}

	/**
	 * @Description : 裁剪来自相册或相机的图片。
	 * @param uri
	 */
	private void cropImage(Uri uri) {
		final Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// A 4:4 aspect gives a square crop, scaled to 150 by 150 pixels.
		intent.putExtra("aspectX", 4);
		intent.putExtra("aspectY", 4);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		
		String temp = null;
		// With an SD card, every crop writes the same small.jpg under the external storage's
		// android folder, so each crop overwrites the last; otherwise each crop gets a timestamped
		// name under the private photo directory.
		if(FileUtil.isSdCard()) {
			temp = "file:///" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/small.jpg";
		} else {
			temp = getDir("photo", Context.MODE_PRIVATE).getAbsolutePath() + System.currentTimeMillis() + ".jpg";
		}
		
		photoFile = new File(temp);
		if(tempFiles == null){
			tempFiles = new ArrayList<File>();
		}
		tempFiles.add(photoFile);
		// The SD-card path is already a file URI string, so it is parsed; the private path is a
		// plain path, so it is wrapped with Uri.fromFile.
		photoUri = FileUtil.isSdCard() ? Uri.parse(temp) : Uri.fromFile(photoFile);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		// The result comes back as request 3.
		startActivityForResult(intent, 3);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The user is reloaded only when a login UID exists; otherwise the earlier userBean stays.
		boolean isLogin = (UserInfoUtils.getLoginUID()!=null);
		if(isLogin){
			userBean = UserInfoUtils.getLoginUserBean();
		}
		switch (requestCode) {
		case 1:
			// Without an SD card, takePhoto gave the camera no output file, so the image comes
			// back as a small bitmap under the "data" extra; it is saved into photoFile and
			// uploaded by path without cropping.
			if(!FileUtil.isSdCard()){
				if(data == null){
					ToastUtils.showToast(getResources().getString(R.string.thereIsNoPhoto));
					return;
				}
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
					if (bitmap != null) {
						FileUtil.saveBitmap(bitmap, photoFile);
						uploadImage(photoFile.getAbsolutePath());
					}else{
						ToastUtils.showToast(getResources().getString(R.string.saveFailedPlaeseRetry));
					}
				}else{
					ToastUtils.showToast(getResources().getString(R.string.saveFailedPlaeseRetry));
				}
			}else{
				// With an SD card the camera wrote to photoFile; a missing or empty file has
				// length 0, and then nothing happens.
				if (photoFile.length() > 0) {
					// 图片裁剪。
					cropImage(Uri.fromFile(photoFile));
				}
			}
			break;
		case 2:
			// The returned Intent's data URI is the image to crop.
			if (data != null) {
				// 图片裁剪。
				cropImage(data.getData());
			}
			break;
		case 3:
			// The Intent only has to be non-null, because the cropped image is read from photoUri;
			// a missing file or undecodable data leaves img null and shows the retry toast.
			if (data != null) {
				InputStream is = null;
				Bitmap img = null;
				try {
					is = getContentResolver().openInputStream(photoUri);
					img = BitmapFactory.decodeStream(is);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}finally{
					if(is != null){
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				if(img == null){
					ToastUtils.showToast(getResources().getString(R.string.saveFailedPlaeseRetry));
					return;
				}
				uploadImage(img);
			}
			break;

		case 4:
			if (data != null) {
				String nicknameNew = data.getStringExtra(PersonalEditInfoActivity.CONTENT); // 获取修改后的昵称
				// An empty or unchanged nickname sends no request and just redisplays the current
				// one; for example, an editor result of only spaces is trimmed to "" and ends
				// here.
				if (TextUtils.isEmpty(nicknameNew) || nicknameNew.equals(userBean.getAlias())) {
					showNickname();
					return;
				}
				// Sends the new name with the user id and stored encpass; the outcome goes to the
				// NicknameModifyCallback given in onCreate.
				nameModifyEngine.modifyNewName(nicknameNew, userBean.getId(), SaveUserInfoUtils.getEncpass(mActivity));
			}
			break;
		default:
			break;
		}
	}


	@Override
	public void onClick(View v) {
		// The header opens the photo choice dialog; the nickname row opens the editor filled with
		// the shown nickname under request 4, which onActivityResult handles.
		if(v.getId() == R.id.ll_user_header) {
			ChangeProFilePhotoDialog dialog = new ChangeProFilePhotoDialog(this);
			dialog.setOnChoiceAvatarClickListener(new AvatarChoiceClickListener(this));
			dialog.show();
		} else if(v.getId() == R.id.nickname_layout_personal) {
			PersonalEditInfoActivity.startActivityForResult(this, "昵称", nicknameView.getText().toString(),
					4);
		}
		
	}

	/**
	 * 检查相机权限，通过后再拍照
	 */
	static void checkCameraPermission(PersonalEditActivity activity) {
		// The permission check runs through PermissionManager, and its outcome goes to
		// CameraPermissionCallback.
		PermissionManager.checkCameraPermission(activity, new CameraPermissionCallback(activity));
	}

	/**
	 * 打开相机拍照，并记录临时文件以便退出时删除
	 */
	static void takePhoto(PersonalEditActivity activity) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With an SD card, the camera gets a timestamped output file under external storage and
		// request 1 later checks its length; without one, no output file is given and the camera
		// returns a thumbnail in the extras.
		if (FileUtil.isSdCard()) {
			String temp = Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/"
					+ System.currentTimeMillis() + ".jpg";
			activity.photoFile = new File(temp);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.photoFile));
		} else {
			String temp = activity.getDir("photo", Context.MODE_PRIVATE).getAbsolutePath()
					+ System.currentTimeMillis() + ".jpg";
			activity.photoFile = new File(temp);
		}
		if (activity.tempFiles == null) {
			activity.tempFiles = new ArrayList<File>();
		}
		// Recorded before launch, so onDestroy deletes it even if it is never written.
		activity.tempFiles.add(activity.photoFile);
		intent.putExtra("return-data", true);
		// The result comes back as request 1.
		activity.startActivityForResult(intent, 1);
	}
	
}
