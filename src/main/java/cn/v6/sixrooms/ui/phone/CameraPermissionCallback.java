/*
 * Listener for one camera permission request: when access is granted it calls the activity's
 * static takePhoto, and a denial does nothing in this class.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.v6library.permission.PermissionManager;

/**
 * Takes the photo once the camera may be used; a refusal leads to the settings through
 * PermissionManager.
 */
class CameraPermissionCallback implements PermissionManager.PermissionListener {

    private final PersonalEditActivity activity;

    CameraPermissionCallback(PersonalEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        PersonalEditActivity.takePhoto(activity);
    }

    @Override
    public void onDenied() {
    }
}
