/*
 * Keeps one shared int state for the whole process, starting at 0, behind a singleton that is
 * created on first use; TestRootBaseActivity.redirectToMain opens the main screen only while it is
 * 0.
 */
package com.cyrifen.blublu.base;

public class AppState {

    private static AppState instance = null;
    private int state = 0;

    private AppState() {

    }

    public static AppState getInstance() {

        if (instance == null) {
            synchronized (AppState.class) {
                // This second check inside the lock makes two threads that both saw null still
                // create only one instance.
                if (instance == null) {
                    instance = new AppState();
                }
            }
        }
        return instance;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

}
