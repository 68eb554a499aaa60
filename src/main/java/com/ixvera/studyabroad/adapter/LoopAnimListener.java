/*
 * Loops a view animation by restarting it on the same image view each time it ends; the repeat and
 * start callbacks do nothing.
 */
package com.ixvera.studyabroad.adapter;

import android.view.animation.Animation;
import android.widget.ImageView;

class LoopAnimListener implements Animation.AnimationListener {
    private final ImageView imageView;

    LoopAnimListener(NewbiePagerAdapter adapter, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Restarting from the end callback keeps the animation going with no repeat count.
        this.imageView.startAnimation(animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
