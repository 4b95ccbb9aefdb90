/*
 * Routes the photo dialog's two choices: the camera goes through the activity's static permission
 * check, and the gallery starts a pick intent directly.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.provider.MediaStore;

import cn.v6.sixrooms.widgets.ChangeProFilePhotoDialog;

/**
 * Takes the new head portrait from the camera (once it may be used) or picks it from the gallery
 * (request 2).
 */
class AvatarChoiceClickListener implements ChangeProFilePhotoDialog.OnChoiceAvatarClickListener {

    private final PersonalEditActivity activity;

    AvatarChoiceClickListener(PersonalEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clickCameraView() {
        PersonalEditActivity.checkCameraPermission(activity);
    }

    @Override
    public void clickGalleryView() {
        // The picked image comes back to the activity's onActivityResult under request code 2.
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
    }
}
