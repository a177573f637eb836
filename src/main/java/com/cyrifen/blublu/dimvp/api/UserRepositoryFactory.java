/*
 * Dagger factory that builds a new UserRepository on every get, using the no-argument constructor,
 * and then fills its fields with the supplied members injector.
 */
package com.cyrifen.blublu.dimvp.api;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class UserRepositoryFactory implements Factory<UserRepository> {
    private final MembersInjector<UserRepository> instanceProvider;

    public UserRepositoryFactory(MembersInjector<UserRepository> instanceProvider) {
        // assert only checks when assertions are enabled; otherwise a null injector is stored.
        assert instanceProvider != null;
        this.instanceProvider = instanceProvider;
    }

    @Override
    public UserRepository get() {
        return MembersInjectors.injectMembers(instanceProvider,new UserRepository());
    }

    public static Factory<UserRepository> create(MembersInjector<UserRepository> instanceProvider) {
        return new UserRepositoryFactory(instanceProvider);
    }
}
