/*
 * Animates a view's height from the given height down to zero for ConditionToChoose.
 */
package com.ixvera.studyabroad.activitys;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 收起视图的动画，结束后滚动到顶部。
 */
class ConditionCollapseAnimation extends Animation {

	final ConditionToChoose conditionToChoose;
	private final View view;
	private final int height;

	ConditionCollapseAnimation(ConditionToChoose conditionToChoose, View view, int height) {
		super();
		this.conditionToChoose = conditionToChoose;
		this.view = view;
		this.height = height;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// On the last frame the view is hidden with GONE instead of being set to height zero.
		if (interpolatedTime == 1) {
			view.setVisibility(View.GONE);
			conditionToChoose.scrollView.smoothScrollTo(0, 0);
		} else {
			// Height shrinks linearly: with height 300 and interpolatedTime 0.5 the view gets 300
			// - 150 = 150 pixels.
			view.getLayoutParams().height = height - (int) (height * interpolatedTime);
			view.requestLayout();
		}
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
