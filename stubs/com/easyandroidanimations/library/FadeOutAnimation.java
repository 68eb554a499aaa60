/* Stand-in for the easyandroidanimations library (com.easyandroidanimations.library), written for this app's calls. */
package com.easyandroidanimations.library;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/** Fades the view out to transparent. */
public class FadeOutAnimation extends Animation {

	public FadeOutAnimation(View view) {
		super(view);
	}

	Animator animator() {
		return ObjectAnimator.ofFloat(view, View.ALPHA, 0f);
	}
}
