/*
 * Runs once ConditionExpandAnimation posts it at the end of an expansion, bringing
 * ConditionToChoose's footerView back with the double_dialog_in animation.
 */
package com.ixvera.studyabroad.activitys;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixvera.studyabroad.R;

/**
 * 显示底部视图并播放进入动画。
 */
class ConditionShowRunnable implements Runnable {

	final ConditionToChoose conditionToChoose;

	ConditionShowRunnable(ConditionToChoose conditionToChoose) {
		this.conditionToChoose = conditionToChoose;
	}

	@Override
	public void run() {
		conditionToChoose.footerView.setVisibility(View.VISIBLE);
		// The activity itself serves as the Context for loading the animation resource.
		Animation anim = AnimationUtils.loadAnimation(conditionToChoose, R.anim.double_dialog_in);
		conditionToChoose.footerView.startAnimation(anim);
	}
}
