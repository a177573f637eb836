/*
 * Wraps a support Fragment and reports its current Activity, which is null while unattached.
 */
package com.cyrifen.blublu.dimvp.module;

import android.app.Activity;

public class FragmentHost {
    private android.support.v4.app.Fragment fragment;
    public FragmentHost(android.support.v4.app.Fragment fragment){
        this.fragment=fragment;
    }

    public Activity getActivity(){
        return fragment.getActivity();
    }
}
