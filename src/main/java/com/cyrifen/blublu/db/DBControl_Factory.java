/*
 * Dagger factory whose get() builds a new DBControl from the provider's Application on every call,
 * so nothing is cached here; create() is the static way to wrap a provider in this factory.
 */
package com.cyrifen.blublu.db;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DBControl_Factory implements Factory<DBControl> {
  private final Provider<Application> appProvider;

  public DBControl_Factory(Provider<Application> appProvider) {
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override public DBControl get() {
    return new DBControl(appProvider.get());
  }

  public static Factory<DBControl> create(Provider<Application> appProvider) {
    return new DBControl_Factory(appProvider);
  }
}
