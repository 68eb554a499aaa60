/*
 * Finishes the favourite animation on the school detail screen: when the first view animation
 * ends, the button switches to its green icon and spins once around its vertical axis, and 600 ms
 * later CollectDelayRunnable shows the toast and hides the overlay.
 */
package com.ixvera.studyabroad.activitys;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;

import com.ixvera.studyabroad.R;

class CollectAnimationListener implements Animation.AnimationListener {
    final SchoolDetail detail;

    CollectAnimationListener(SchoolDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        detail.favButton.setImageResource(R.drawable.fav_green);

        // The pivot is pinned to the button's centre, e.g. 24,24 for a 48 by 48 button, so the
        // spin turns around its middle.
        float pivotX = detail.favButton.getWidth() / 2.0f;
        float pivotY = detail.favButton.getHeight() / 2.0f;
        detail.favButton.setPivotX(pivotX);
        detail.favButton.setPivotY(pivotY);
        AnimatorSet set = new AnimatorSet();
        // The target is the current rotation plus 360, so a later run still makes a full turn even
        // when rotationY is already 360.
        set.play(ObjectAnimator.ofFloat(detail.favButton, "rotationY",
                detail.favButton.getRotationY() + 360));
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(400);
        set.start();

        // The 600 ms delay outlasts the 400 ms spin, so the follow-up runs after the turn has
        // finished.
        new Handler().postDelayed(new CollectDelayRunnable(this), 600);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
