package io.cyvenor.tada.rider.network.core.di;

import Ci.z_2;

import Nh.a_2;

import Rk.E_2;
import Rk.i_2;

import n8.e_2;

/**
 * 글로벌 에러 핸들링을 지원하는 Retrofit Factory.
 */
public final class RetrofitModule_ProvideBearerGlobalErrorHandlingRetrofitFactory implements e_2<E_2> {
  /**
   * This reads the client and converter factory providers again on every get().
   */
  private final a_2<z_2> clientProvider;

  private final a_2<i_2.a_2> converterFactoryProvider;

  public RetrofitModule_ProvideBearerGlobalErrorHandlingRetrofitFactory(
      a_2<z_2> clientProvider,
      a_2<i_2.a_2> converterFactoryProvider) {
    this.clientProvider = clientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  @Override
  public E_2 get() {
    return provideBearerGlobalErrorHandlingRetrofit(clientProvider.get(), converterFactoryProvider.get());
  }

  public static RetrofitModule_ProvideBearerGlobalErrorHandlingRetrofitFactory create(
      a_2<z_2> clientProvider,
      a_2<i_2.a_2> converterFactoryProvider) {
    return new RetrofitModule_ProvideBearerGlobalErrorHandlingRetrofitFactory(clientProvider, converterFactoryProvider);
  }

  /**
   * Create an instance of Retrofit for global error handling
   */
  public static E_2 provideBearerGlobalErrorHandlingRetrofit(z_2 client,
      i_2.a_2 converterFactory) {
    // The full name n8.i_2 is needed because Rk.i_2 is also imported here.
    return n8.i_2.d(RetrofitModule.INSTANCE.provideBearerGlobalErrorHandlingRetrofit(client, converterFactory));
  }
}
