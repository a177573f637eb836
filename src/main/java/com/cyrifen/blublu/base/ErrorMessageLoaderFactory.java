/*
 * Builds ErrorMessageMapper instances from the Application that the injected provider supplies.
 */
package com.cyrifen.blublu.base;

import android.app.Application;

/**
 * Each get() or createMapper call builds a new mapper and re-reads the asset; nothing is cached.
 */
public final class ErrorMessageLoaderFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<Application> applicationProvider;

  public ErrorMessageLoaderFactory(javax.inject.Provider<Application> applicationProvider) {
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Object get() {
    // A raw Factory's get() returns Object, so this hands back the typed mapper as Object.
    return createMapper();
  }

  public ErrorMessageMapper createMapper() {
    return new ErrorMessageMapper(applicationProvider.get());
  }

  /**
   * Gives callers the factory typed as Factory<ErrorMessageMapper>, though the class implements
   * the raw interface.
   */
  public static dagger.internal.Factory<ErrorMessageMapper> create(javax.inject.Provider<Application> applicationProvider) {
    return new ErrorMessageLoaderFactory(applicationProvider);
  }
}
