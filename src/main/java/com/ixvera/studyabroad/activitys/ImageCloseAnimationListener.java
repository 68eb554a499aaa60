package com.ixvera.studyabroad.activitys;

import android.view.animation.Animation;

/**
 * Finishes ShowBigImage when the close animation ends.
 */
class ImageCloseAnimationListener implements Animation.AnimationListener {
    final ShowBigImage showBigImage;

    ImageCloseAnimationListener(ShowBigImage showBigImage) {
        this.showBigImage = showBigImage;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        showBigImage.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The tap listener is cleared at the start, so taps are ignored while the showBigImage closes.
        showBigImage.photoView.setOnPhotoTapListener(null);
    }
}
