/*
 * Plays a Y-axis rotation and a scale change on one View at the same time, then puts the View
 * back. The constructor builds a scale path, two ObjectAnimators and an AnimatorSet that plays
 * both for the given duration (450 ms by default) and reports back to this object. startAnimation
 * runs the set. When it ends, the optional listener is told first, and 100 ms later the View's
 * rotation and scale are reset.
 */
package com.oblefen.nightnews.news.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Path
import android.view.View

/**
 *@desc     新闻动画：绕 Y 轴旋转并同时缩放目标 View
 */
class RotateYAnimation(
        private val fromDegrees: Float,
        private val toDegrees: Float,
        private val targetView: View,
        private val enter: Boolean,
        private val listener: RotateAnimationListener?,
        private val duration: Long = 450) : Animator.AnimatorListener {

    /**
     * Initializers run in declaration order, so specPath must come before scaleAnimator, and both
     * animators must come before animatorSet, or they would be read as null.
     */
    private val specPath = createPath()

    private val rotateAnimator: ObjectAnimator = ObjectAnimator.ofFloat(
            targetView, "rotationY", fromDegrees, toDegrees)

    /**
     * The path's x and y drive scaleX and scaleY together: entering shrinks the View from 1 to
     * 0.5, and leaving grows it from 0.5 to 1.
     */
    private val scaleAnimator: ObjectAnimator = ObjectAnimator.ofFloat(
            targetView, "scaleX", "scaleY", specPath)

    private val animatorSet: AnimatorSet = createAnimatorSet()


    override fun onAnimationEnd(animation: Animator?) {
        listener?.onAnimationEnd(animation)

        // The reset is posted after the listener runs, so the final rotated and scaled frame stays
        // on screen for 100 ms.
        backTargetViewRotation()
    }

    private fun createPath(): Path {
        val path = Path()
        if (enter) {
            path.moveTo(1f, 1f)
            path.lineTo(0.5f, 0.5f)
        } else {
            path.moveTo(0.5f, 0.5f)
            path.lineTo(1f, 1f)
        }
        return path
    }

    private fun createAnimatorSet(): AnimatorSet {
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(rotateAnimator, scaleAnimator)
        animatorSet.duration = duration
        animatorSet.addListener(this)
        return animatorSet
    }

    fun startAnimation() {
        animatorSet.start()
    }

    // 动画结束后延迟恢复 View 的旋转和缩放
    private fun backTargetViewRotation() {
        targetView.postDelayed(object : Runnable {
            override fun run() {
                targetView.rotationY = 0f
                targetView.scaleY = 1f
                targetView.scaleX = 1f
            }
        }, 100)
    }

    override fun onAnimationStart(animation: Animator?) {}


    override fun onAnimationCancel(animation: Animator?) {}

    override fun onAnimationRepeat(animation: Animator?) {}


    interface RotateAnimationListener {
        fun onAnimationEnd(animation: Animator?)
    }
}
