package com.cyrifen.blublu.dimvp.module;

import android.app.Activity;

public class FragmentHost {
    private android.support.v4.app.o fragment;
    public FragmentHost(android.support.v4.app.o fragment){
        this.fragment=fragment;
    }

    /**
     * Delegates on every call; nothing from the fragment is cached.
     */
    public Activity getActivity(){
        return fragment.i();
    }
}
