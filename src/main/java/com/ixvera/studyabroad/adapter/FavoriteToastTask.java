package com.ixvera.studyabroad.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * Last step after the favourite animation: shows a confirmation and hides the badge and heart
 * overlays.
 */
class FavoriteToastTask implements Runnable {
    final FavoriteAnimListener listener;
    private final ImageView badgeView;
    private final ImageView heartView;

    FavoriteToastTask(FavoriteAnimListener listener, ImageView badgeView, ImageView heartView) {
        this.listener = listener;
        this.badgeView = badgeView;
        this.heartView = heartView;
    }

    @Override
    public void run() {
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(listener.adapter.mContext, "已收藏", 0).show();
        this.badgeView.setVisibility(View.GONE);
        this.heartView.setVisibility(View.GONE);
    }
}
