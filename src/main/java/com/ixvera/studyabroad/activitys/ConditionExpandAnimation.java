/*
 * Grows a view from zero to the given height for ConditionToChoose while keeping its footerView
 * hidden. It then lets the view wrap its content and posts ConditionShowRunnable to bring the
 * footer back.
 */
package com.ixvera.studyabroad.activitys;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 展开视图的动画，同时隐藏底部视图。
 */
class ConditionExpandAnimation extends Animation {

	final ConditionToChoose conditionToChoose;
	private final View view;
	private final int height;

	ConditionExpandAnimation(ConditionToChoose conditionToChoose, View view, int height) {
		super();
		this.conditionToChoose = conditionToChoose;
		this.view = view;
		this.height = height;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Hidden on every frame, so the footer stays out of view for the whole expansion.
		conditionToChoose.footerView.setVisibility(View.GONE);
		if (interpolatedTime == 1) {
			// WRAP_CONTENT on the last frame lets the view settle at its natural size, even if the
			// passed height differs from it.
			view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			// Posting queues the footer's return after the current frame instead of showing it
			// inside applyTransformation.
			conditionToChoose.footerView.post(new ConditionShowRunnable(conditionToChoose));
		} else {
			// Example: height 400 at interpolatedTime 0.25 gives 100 pixels.
			view.getLayoutParams().height = (int) (height * interpolatedTime);
		}
		view.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
