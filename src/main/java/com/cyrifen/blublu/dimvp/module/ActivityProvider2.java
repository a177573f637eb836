/*
 * Dagger factory that supplies the Activity to which a FragmentHost's fragment is currently
 * attached.
 */
package com.cyrifen.blublu.dimvp.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityProvider2 implements Factory<Activity> {
    private final FragmentHost  host;

    public ActivityProvider2(FragmentHost host) {
        assert host != null;
        this.host = host;
    }

    @Override
    public Activity get() {
        // Throws a NullPointerException with this message when the fragment has no activity, for
        // example before it is attached.
        return Preconditions.checkNotNull(this.host.getActivity(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Activity> create(FragmentHost host) {
        return new ActivityProvider2(host);
    }
}
