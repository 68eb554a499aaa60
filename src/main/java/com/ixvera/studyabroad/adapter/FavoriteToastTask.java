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
        Toast.makeText(listener.adapter.mContext, "已收藏", Toast.LENGTH_SHORT).show();
        this.badgeView.setVisibility(View.GONE);
        this.heartView.setVisibility(View.GONE);
    }
}
