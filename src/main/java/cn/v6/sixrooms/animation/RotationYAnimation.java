/*
 * Spins a view one full turn around the vertical axis through its own centre, linearly, over the
 * animation's duration.
 */
package cn.v6.sixrooms.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public class RotationYAnimation extends Animation {
    int centerX;
    int centerY;
    Camera camera=new Camera();
    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The centre is captured once per initialize call; for a 200×100 view the pivot becomes
        // (100, 50).
        this.centerX=width/2;
        this.centerY=height/2;
        setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix=t.getMatrix();
        camera.save();
        // The linear interpolator makes the angle grow evenly; interpolatedTime 0.5 gives 180
        // degrees.
        camera.rotateY(interpolatedTime*360);
        camera.getMatrix(matrix);
        //动画执行的时候，图片是在一个方块范围内不是固定中心位置旋转，动画移动位置处理
        matrix.preTranslate(-centerX,-centerY);
        matrix.postTranslate(centerX,centerY);
        camera.restore();
    }
}
