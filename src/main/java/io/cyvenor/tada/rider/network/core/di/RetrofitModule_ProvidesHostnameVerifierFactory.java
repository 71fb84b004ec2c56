/*
 * Supplies a HostnameVerifier from the parameterless
 * RetrofitModule.INSTANCE.providesHostnameVerifier. This is the type the long-wait client factory
 * in this package takes as an input.
 */
package io.cyvenor.tada.rider.network.core.di;

import javax.net.ssl.HostnameVerifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitModule_ProvidesHostnameVerifierFactory implements Factory<HostnameVerifier> {
  public static RetrofitModule_ProvidesHostnameVerifierFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HostnameVerifier providesHostnameVerifier() {
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.providesHostnameVerifier());
  }

  @Override
  public HostnameVerifier get() {
    return providesHostnameVerifier();
  }

  /**
   * Holds the one stateless factory instance, which is created on first access through create()
   * and reused after that.
   */
  private static final class InstanceHolder {
    private static final RetrofitModule_ProvidesHostnameVerifierFactory INSTANCE = new RetrofitModule_ProvidesHostnameVerifierFactory();
  }
}
