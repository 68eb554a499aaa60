package com.ixvera.studyabroad.activitys;

import android.view.animation.Animation;

/**
 * Finishes ShowBigImage when the close animation ends.
 */
class ImageCloseAnimationListener implements Animation.AnimationListener {
    final ShowBigImage image;

    ImageCloseAnimationListener(ShowBigImage image) {
        this.image = image;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        image.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The tap listener is cleared at the start, so taps are ignored while the image closes.
        image.photoView.setOnPhotoTapListener(null);
    }
}
