/*
 * Loads a drawable into UnLogin's logoImageA when an animation ends. The index wraps with modulo
 * over imageIds, so with three image ids, index 4 picks imageIds[1].
 */
package com.ixvera.studyabroad.activitys;

import com.easyandroidanimations.library.Animation;
import com.easyandroidanimations.library.AnimationListener;
import com.nostra13.universalimageloader.core.ImageLoader;

class UnLoginLeftAnimListener implements AnimationListener {

	final UnLogin unlogin;
	private final int index;

	UnLoginLeftAnimListener(UnLogin unLogin, int index) {
		this.unlogin = unLogin;
		this.index = index;
	}


	@Override
	public void onAnimationEnd(Animation animation) {
		ImageLoader.getInstance().displayImage("drawable://" + unlogin.imageIds[index % unlogin.imageIds.length], unlogin.logoImageA);
	}

}
