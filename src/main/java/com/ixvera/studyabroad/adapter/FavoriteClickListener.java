/*
 * Toggles a school's favorite state from a list row. A favorited school is unfavorited at once.
 * For a logged-in user, an unfavorited school gets the heart and badge effect and a collect
 * request. A user who is not logged in is sent to the UnLogin screen instead.
 */
package com.ixvera.studyabroad.adapter;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.ixvera.studyabroad.activitys.UnLogin;
import com.ixvera.studyabroad.app.AppConfig;
import com.ixvera.studyabroad.app.AppContext;
import com.ixvera.studyabroad.bean.SchoolInfo;
import com.ixvera.studyabroad.util.HttpRequestUtil;

class FavoriteClickListener implements View.OnClickListener {
    final ChooseSchoolAdapter adapter;
    private final SchoolInfo school;
    private final ImageView heartView;
    private final ImageView badgeView;
    private final Animation badgeAnimation;

    FavoriteClickListener(ChooseSchoolAdapter adapter, SchoolInfo school, ImageView heartView, ImageView badgeView, Animation badgeAnimation) {
        this.adapter = adapter;
        this.school = school;
        this.heartView = heartView;
        this.badgeView = badgeView;
        this.badgeAnimation = badgeAnimation;
    }

    @Override
    public void onClick(View view) {
        // Unfavoriting shows its toast, sends the uncollect request, clears the flag, and
        // refreshes the whole list so the row redraws.
        if (this.school.isFaved()) {
            adapter.showToast(adapter.mContext, "已取消收藏");
            HttpRequestUtil.unCollect(adapter.mContext, this.school.getId());
            this.school.setFaved(false);
            adapter.notifyDataSetChanged();
        } else if (((AppContext) adapter.mContext.getApplication()).isLogin()) {
            this.heartView.setVisibility(View.VISIBLE);
            this.heartView.setAlpha(188);
            this.badgeView.setVisibility(View.VISIBLE);
            this.badgeView.startAnimation(this.badgeAnimation);
            // The flag is set right after the badge animation starts, without waiting for the
            // collect request.
            this.school.setFaved(true);
            HttpRequestUtil.collect(adapter.mContext, this.school.getId());
        } else {
            // The school's flag is left unchanged on this path, so the row keeps its unfavorited
            // state.
            AppConfig.isFirstLogin = true;
            Intent intent = new Intent(adapter.mContext, UnLogin.class);
            intent.putExtra("isHomeIn", true);
            adapter.mContext.startActivity(intent);
        }
    }
}
