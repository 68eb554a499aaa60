/*
 * Runs on the handler's thread after the favorite spin. It shows the favorited toast through the
 * adapter's context, then hides the heart and badge overlays so the row returns to rest.
 */
package com.ixvera.studyabroad.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

class FavoriteToastTask implements Runnable {
    final FavoriteAnimListener listener;
    private final ImageView heartView;
    private final ImageView badgeView;

    FavoriteToastTask(FavoriteAnimListener listener, ImageView heartView, ImageView badgeView) {
        this.listener = listener;
        this.heartView = heartView;
        this.badgeView = badgeView;
    }

    @Override
    public void run() {
        Toast.makeText(listener.adapter.mContext, "已收藏", Toast.LENGTH_SHORT).show();
        this.heartView.setVisibility(View.GONE);
        this.badgeView.setVisibility(View.GONE);
    }
}
