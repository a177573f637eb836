/*
 * Dagger factory that builds a BlubluDbManager by passing the provided Application to
 * DatabaseModule.createDatabase.
 */
package com.cyrifen.blublu.dimvp.module;

import android.app.Application;

import com.cyrifen.blublu.db.BlubluDbManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseProvider
        implements Factory<BlubluDbManager> {
    private final DatabaseModule module;

    private final Provider<Application> application;

    public DatabaseProvider(DatabaseModule module, Provider<Application> application) {
        assert module != null;
        this.module = module;
        assert application != null;
        this.application = application;
    }

    @Override
    public BlubluDbManager get()
    {
        // Every get() resolves the Application and calls createDatabase again, because this
        // factory caches nothing. Any single-instance rule must therefore come from scoping or
        // from the module. A null result throws a NullPointerException.
        return Preconditions.checkNotNull(module.createDatabase(application.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BlubluDbManager> create(DatabaseModule module, Provider<Application> application) {
        return new DatabaseProvider(module, application);
    }
}
