/*
 * Supplies an Interceptor from the parameterless
 * RetrofitModule.INSTANCE.providesBasicGlobalErrorHandlingInterceptor. With no inputs, one shared
 * factory instance serves every caller.
 */
package io.cyvenor.tada.rider.network.core.di;

import okhttp3.Interceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitModule_ProvidesBasicGlobalErrorHandlingInterceptorFactory implements Factory<Interceptor> {
  public static RetrofitModule_ProvidesBasicGlobalErrorHandlingInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Interceptor providesBasicGlobalErrorHandlingInterceptor() {
    // Each call runs the module method again and null-checks its result, so the factory itself
    // holds no Interceptor.
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.providesBasicGlobalErrorHandlingInterceptor());
  }

  @Override
  public Interceptor get() {
    return providesBasicGlobalErrorHandlingInterceptor();
  }

  private static final class InstanceHolder {
    private static final RetrofitModule_ProvidesBasicGlobalErrorHandlingInterceptorFactory INSTANCE = new RetrofitModule_ProvidesBasicGlobalErrorHandlingInterceptorFactory();
  }
}
