/*
 * Supplies an Interceptor from the parameterless RetrofitModule.INSTANCE.providesBasicInterceptor,
 * and create() returns a single stateless factory instance.
 */
package io.cyvenor.tada.rider.network.core.di;

import okhttp3.Interceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitModule_ProvidesBasicInterceptorFactory implements Factory<Interceptor> {
  public static RetrofitModule_ProvidesBasicInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Interceptor providesBasicInterceptor() {
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.providesBasicInterceptor());
  }

  @Override
  public Interceptor get() {
    return providesBasicInterceptor();
  }

  /**
   * Lazy holder: the instance is built when create() first touches this class, and class
   * initialization makes that safe across threads.
   */
  private static final class InstanceHolder {
    private static final RetrofitModule_ProvidesBasicInterceptorFactory INSTANCE = new RetrofitModule_ProvidesBasicInterceptorFactory();
  }
}
