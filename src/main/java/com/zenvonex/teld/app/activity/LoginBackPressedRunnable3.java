/*
 * Performs LoginActivity's back action when run, swallowing any exception it throws so the posted
 * task ends quietly.
 */
package com.zenvonex.teld.app.activity;

/**
 * 执行登录页面的返回操作
 *
 */
final class LoginBackPressedRunnable3 implements Runnable {
    final LoginActivity activity;

    LoginBackPressedRunnable3(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            this.activity.onBackPressed();
        } catch (Exception ex) {
        }
    }
}
