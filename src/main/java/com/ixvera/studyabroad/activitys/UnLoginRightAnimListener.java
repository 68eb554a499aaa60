package com.ixvera.studyabroad.activitys;

import com.easyandroidanimations.library.Animation;
import com.easyandroidanimations.library.AnimationListener;
import com.nostra13.universalimageloader.core.ImageLoader;

class UnLoginRightAnimListener implements AnimationListener {

	final UnLogin unLogin;
	private final int index;

	UnLoginRightAnimListener(UnLogin unLogin, int index) {
		this.unLogin = unLogin;
		this.index = index;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Same wrapping as the left listener, but this one targets logoImageB. Index 4 with 3
		// images loads imageIds[1].
		ImageLoader.getInstance().displayImage("drawable://" + unLogin.imageIds[index % unLogin.imageIds.length], unLogin.logoImageB);
	}

}
