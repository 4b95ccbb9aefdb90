/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), not served: the animators run when an item first shows. */
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {

    Animator[] getAnimators(View view);
}
