/* Stand-in for the easyandroidanimations library (com.easyandroidanimations.library), written for this app's calls. */
package com.easyandroidanimations.library;

public interface AnimationListener {

	void onAnimationEnd(Animation animation);
}
