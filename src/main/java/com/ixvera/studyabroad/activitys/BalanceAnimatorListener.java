/*
 * Copies each animated value of the balance count-up into the purse's balance text, so the number
 * ticks up from 0 to the fetched balance that PurseInfoCallback animates.
 */
package com.ixvera.studyabroad.activitys;

import com.nineoldandroids.animation.ValueAnimator;

class BalanceAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final PurseInfoCallback owner;

    BalanceAnimatorListener(PurseInfoCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator va) {
        owner.purse.balanceText.setText(va
                .getAnimatedValue().toString());
    }
}
