/*
 * Supplies an Interceptor from RetrofitModule.INSTANCE.provideNetworkLoggingInterceptor. That
 * method takes no inputs, so the factory needs no providers and one instance is shared.
 */
package io.cyvenor.tada.rider.network.core.di;

import okhttp3.Interceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitModule_ProvideNetworkLoggingInterceptorFactory implements Factory<Interceptor> {
  public static RetrofitModule_ProvideNetworkLoggingInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Interceptor provideNetworkLoggingInterceptor() {
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideNetworkLoggingInterceptor());
  }

  @Override
  public Interceptor get() {
    return provideNetworkLoggingInterceptor();
  }

  /**
   * The holder class is initialized on the first create() call, and JVM class initialization makes
   * that one-time construction thread-safe without locking.
   */
  private static final class InstanceHolder {
    private static final RetrofitModule_ProvideNetworkLoggingInterceptorFactory INSTANCE = new RetrofitModule_ProvideNetworkLoggingInterceptorFactory();
  }
}
