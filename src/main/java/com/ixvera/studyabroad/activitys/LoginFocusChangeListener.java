/*
 * Asks the Login screen to check whether the entered account exists each time the watched view
 * loses focus; gaining focus does nothing.
 */
package com.ixvera.studyabroad.activitys;

import android.view.View;

class LoginFocusChangeListener implements View.OnFocusChangeListener {
    final Login login;

    LoginFocusChangeListener(Login login) {
        this.login = login;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            login.checkAccountExists();
        }
    }
}
