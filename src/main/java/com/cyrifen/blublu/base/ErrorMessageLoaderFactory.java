package com.cyrifen.blublu.base;

import android.app.Application;

/**
 * Each b() or createMapper call builds a new mapper and re-reads the asset; nothing is cached.
 */
public final class ErrorMessageLoaderFactory implements b.a.b_2 {
  private final javax.a.a_2<Application> applicationProvider;

  public ErrorMessageLoaderFactory(javax.a.a_2<Application> applicationProvider) {
    // Checked only when assertions are enabled.
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Object b() {
    return createMapper();
  }

  public ErrorMessageMapper createMapper() {
    return new ErrorMessageMapper(applicationProvider.b());
  }

  public static b.a.b_2<ErrorMessageMapper> create(javax.a.a_2<Application> applicationProvider) {
    return new ErrorMessageLoaderFactory(applicationProvider);
  }
}
