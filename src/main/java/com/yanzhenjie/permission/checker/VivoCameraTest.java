package com.yanzhenjie.permission.checker;

import android.hardware.Camera;

import java.lang.reflect.Field;

/**
 * <p>
 * Check the camera permission.
 * </p>
 */
class VivoCameraTest implements PermissionTest {

    public static final String TAG = VivoCameraTest.class.getSimpleName();

    /**
     * 检查vivo手机相机权限
     */
    private boolean isHasPermission() {
        // The variable is declared outside the try so the finally block can release the camera.
        Camera camera = null;
        try {
            camera = Camera.open();
            // Camera.open() returns null when the device has no back-facing camera. That case
            // counts as no permission.
            if (camera == null) {
                return false;
            }
            // 反射获取mHasPermission变量
            Field mHasPermission = camera.getClass().getDeclaredField("mHasPermission");
            // The field is read by reflection, so access checks are turned off first.
            mHasPermission.setAccessible(true);
            // If the field holds null, unboxing throws. The catch below then reports the
            // permission as granted.
            boolean isHasPermission = (Boolean) mHasPermission.get(camera);

            return isHasPermission;
        } catch (Exception e) {
            e.printStackTrace();
            return camera != null;
        } finally {
            // The release runs on every path, including the early return. Otherwise the camera
            // stays held and later opens fail.
            if (camera != null) {
                camera.release();
            }
        }
    }

    /**
     * Opens the camera and reads its mHasPermission field; the camera is
     * released afterwards.
     *
     * <p>
     * Returns false if no camera could be opened, true if the field
     * cannot be read.
     * </p>
     */
    @Override
    public boolean test() {
        boolean hasPermission = isHasPermission();

        return hasPermission;
    }
}
