package com.telviza.base.baseutil;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Fragment transactions for an activity's containers. Nothing is added to the back stack, and the
 * transactions are committed even after the activity's state was saved (the base activity keeps
 * no saved state, so nothing is lost).
 */
public class FragmentHelper {

    /** The activity whose containers the fragments are put in. */
    private final FragmentActivity activity;

    public FragmentHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Puts fragment in the container in place of whatever it held.
     */
    public void replaceFragment(int containerId, Fragment fragment, FragmentManager manager) {
        manager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /**
     * Adds fragment to the container on top of what it holds.
     */
    public void addFragment(int containerId, Fragment fragment, FragmentManager manager) {
        manager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    /**
     * Goes back one entry of the manager's back stack (asynchronously, as FragmentManager does).
     */
    public void popBackStack(FragmentManager manager) {
        manager.popBackStack();
    }
}
