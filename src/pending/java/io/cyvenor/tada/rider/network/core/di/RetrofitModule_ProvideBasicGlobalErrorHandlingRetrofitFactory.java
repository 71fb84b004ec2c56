package io.cyvenor.tada.rider.network.core.di;

import Ci.z_2;

import Nh.a_2;

import Rk.E_2;
import Rk.i_2;

import n8.e_2;

/**
 * 글로벌 에러 핸들링을 지원하는 Retrofit Factory.
 */
public final class RetrofitModule_ProvideBasicGlobalErrorHandlingRetrofitFactory implements e_2<E_2> {
  /**
   * Two dependencies are held. Each is read through its provider on every get().
   */
  private final a_2<z_2> clientProvider;

  private final a_2<i_2.a_2> converterFactoryProvider;

  public RetrofitModule_ProvideBasicGlobalErrorHandlingRetrofitFactory(
      a_2<z_2> clientProvider,
      a_2<i_2.a_2> converterFactoryProvider) {
    this.clientProvider = clientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  @Override
  public E_2 get() {
    // Each call reads both providers again and does not cache the Retrofit it builds.
    return provideBasicGlobalErrorHandlingRetrofit(clientProvider.get(), converterFactoryProvider.get());
  }

  public static RetrofitModule_ProvideBasicGlobalErrorHandlingRetrofitFactory create(
      a_2<z_2> clientProvider,
      a_2<i_2.a_2> converterFactoryProvider) {
    return new RetrofitModule_ProvideBasicGlobalErrorHandlingRetrofitFactory(clientProvider, converterFactoryProvider);
  }

  /**
   * Create an instance of Retrofit for global error handling
   */
  public static E_2 provideBasicGlobalErrorHandlingRetrofit(z_2 client,
      i_2.a_2 converterFactory) {
    // The RetrofitModule result passes through n8.i_2.d, written in full because Rk.i_2 is also
    // imported in this file.
    return n8.i_2.d(RetrofitModule.INSTANCE.provideBasicGlobalErrorHandlingRetrofit(client, converterFactory));
  }
}
