/* Stand-in for the easyandroidanimations library (com.easyandroidanimations.library), written for this app's calls. */
package com.easyandroidanimations.library;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/** Shows the view and fades it from transparent to opaque. */
public class FadeInAnimation extends Animation {

	public FadeInAnimation(View view) {
		super(view);
	}

	Animator animator() {
		view.setAlpha(0f);
		view.setVisibility(View.VISIBLE);
		return ObjectAnimator.ofFloat(view, View.ALPHA, 1f);
	}
}
