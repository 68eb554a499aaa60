/*
 * Scrolls MyHomePage's scroll view to position 0,0 when run, so it can be posted as a task.
 */
package com.ixvera.studyabroad.activitys;

class ScrollToTopRunnable implements Runnable {
    final MyHomePage homePage;

    ScrollToTopRunnable(MyHomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void run() {
        homePage.scrollView.scrollTo(0, 0);
    }
}
