/* Stand-in for the easyandroidanimations library (com.easyandroidanimations.library), written for this app's calls. */
package com.easyandroidanimations.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Runs the subclass's animator on the view; the listener is read when the animation ends. */
public abstract class Animation {
	final View view;
	private long duration = 500;
	private AnimationListener listener;

	Animation(View view) {
		this.view = view;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setListener(AnimationListener listener) {
		this.listener = listener;
	}

	public void animate() {
		Animator animator = animator();
		animator.setDuration(duration);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator a) {
				if (listener != null) {
					listener.onAnimationEnd(Animation.this);
				}
			}
		});
		animator.start();
	}

	abstract Animator animator();
}
