/*
 * Finishes a favorite effect once a view animation ends. It swaps the icon to the collected
 * drawable and spins it one full turn about its vertical axis. After 600 ms it hands the heart and
 * badge views to FavoriteToastTask, which shows the confirmation toast and hides them.
 */
package com.ixvera.studyabroad.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.ixvera.studyabroad.R;

class FavoriteAnimListener implements Animation.AnimationListener {
    final ChooseSchoolAdapter adapter;
    private final ImageView iconView;
    private final ImageView heartView;
    private final ImageView badgeView;

    FavoriteAnimListener(ChooseSchoolAdapter adapter, ImageView iconView, ImageView heartView, ImageView badgeView) {
        this.adapter = adapter;
        this.iconView = iconView;
        this.heartView = heartView;
        this.badgeView = badgeView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.iconView.setImageResource(R.drawable.ic_schoolinfo_tapbar_collectedbig);
        // The pivot is the icon's centre, so a 48×48 px icon pivots at (24, 24) and spins in
        // place.
        float pivotX = this.iconView.getWidth() / 2.0F;
        float pivotY = this.iconView.getHeight() / 2.0F;
        this.iconView.setPivotX(pivotX);
        this.iconView.setPivotY(pivotY);
        AnimatorSet animatorSet = new AnimatorSet();
        // The target is the current rotationY plus 360, so every run makes one full turn from
        // wherever the icon stands; a second run goes from 360 to 720.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(this.iconView, "rotationY", new float[]{this.iconView.getRotationY() + 360.0F});
        animatorSet.play(rotation);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(400L);
        animatorSet.start();
        // The 600 ms delay is longer than the 400 ms spin, so the toast comes about 200 ms after
        // the turn ends.
        new Handler().postDelayed(new FavoriteToastTask(this, this.heartView, this.badgeView), 600L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
