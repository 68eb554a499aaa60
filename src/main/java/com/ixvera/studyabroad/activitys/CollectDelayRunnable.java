/*
 * Runs after the favourite spin: it shows the saved toast, hides the overlay and icon views on
 * SchoolDetail and sets the button to the green drawable again as the final state.
 */
package com.ixvera.studyabroad.activitys;

import android.view.View;

import com.ixvera.studyabroad.R;

class CollectDelayRunnable implements Runnable {
    final CollectAnimationListener listener;

    CollectDelayRunnable(CollectAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.detail.showToast("已收藏");
        listener.detail.favOverlay.setVisibility(View.GONE);
        listener.detail.favIcon.setVisibility(View.GONE);
        listener.detail.favButton.setImageResource(R.drawable.fav_green);
    }
}
