package com.ixvera.studyabroad.views.viewpager;

/* Base of the pager adapters (HomeMenuAdapter, NewbiePagerAdapter): support-v4's PagerAdapter. */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
