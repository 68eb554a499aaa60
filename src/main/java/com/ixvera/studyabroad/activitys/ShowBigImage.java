/*
 * Full-screen image viewer that opens with a zoom from the thumbnail's on-screen position and
 * shrinks back to it on a photo tap or Back. initView reads the image URL, source position, scale
 * and aspect ratio from intent extras, derives the animation pivot and then plays the enter
 * animation. Both animations use the same pivot, so the exit mirrors the enter.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.views.photoview.PhotoView;
import com.ixvera.studyabroad.views.photoview.PhotoViewAttacher.OnPhotoTapListener;

/**
 * 显示大图
 */
public class ShowBigImage extends BaseActivity implements OnPhotoTapListener {

    private int sourceX = 0;
    private int sourceY = 0;
    PhotoView photoView;
    private float scale;
    private float zoomFactor;
    private float translateY;
    private float aspectScale;

    @Override
    protected void initView() {
        photoView = getViewById(R.id.big_image_photoview);
        photoView.setOnPhotoTapListener(this);
        String url = getIntent().getStringExtra("IMGURL");
        imageLoader.displayImage(url,photoView);
        sourceX = getIntent().getIntExtra("xSource", 0);
        sourceY = getIntent().getIntExtra("ySource", 0);
        scale = getIntent().getFloatExtra("scal", 0.5f);
        aspectScale = getIntent().getFloatExtra("whScal", 1.0f);
        // With pivot p, a point x starts at p(1-scale)+scale·x, so p = sourceX/(1-scale) puts the
        // image's left edge at sourceX. With the default scale of 0.5 the factor is 2; scale must
        // stay below 1 or the factor becomes infinite or negative.
        zoomFactor = 1f / (1f - scale);
        // This is the vertical offset for an image of height mScreenWidth/aspectScale centred on
        // screen. Example: height 1920, width 1080, aspect 1, scale 0.5 and sourceY 300 give
        // 210-300 = -90 and a pivot of 180, so the visible top starts at 90+210 = 300.
        translateY = scale * (mScreenHeight - (mScreenWidth / aspectScale)) / 2f - sourceY;
        playEnterAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_bigimage);
        initView();
    }

    /**
     * 放大进入动画
     */
    private void playEnterAnimation() {
        ScaleAnimation myAnimation_Scale = new ScaleAnimation(scale, 1.0f, scale, 1.0f,
                zoomFactor * sourceX, -translateY * zoomFactor);
        myAnimation_Scale.setInterpolator(new DecelerateInterpolator());
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(myAnimation_Scale);
        set.setDuration(300);
        photoView.startAnimation(set);
    }

    /**
     * 缩小退出动画
     */
    private void playExitAnimation() {
        ScaleAnimation myAnimation_Scale = new ScaleAnimation(1.0f, scale, 1.0f, scale,
                zoomFactor * sourceX, -translateY * zoomFactor);
        myAnimation_Scale.setInterpolator(new AccelerateInterpolator());
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(myAnimation_Scale);
        set.setDuration(300);
        set.setAnimationListener(new ImageCloseAnimationListener(this));
        photoView.startAnimation(set);
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        playExitAnimation();
    }

    /**
     * 返回键播放退出动画，所有按键事件都被消费
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            playExitAnimation();
        }
        return true;
    }

}
