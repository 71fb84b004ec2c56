package io.cyvenor.tada.rider.network.core.di;

import Ci.z_2;

import Nh.a_2;

import Rk.E_2;
import Rk.i_2;

import n8.e_2;

/**
 * This holds a client provider and a converter factory provider, and reads both on every get().
 */
public final class RetrofitModule_ProvideBasicRetrofitFactory implements e_2<E_2> {
  private final a_2<z_2> clientProvider;

  private final a_2<i_2.a_2> converterFactoryProvider;

  public RetrofitModule_ProvideBasicRetrofitFactory(a_2<z_2> clientProvider,
      a_2<i_2.a_2> converterFactoryProvider) {
    this.clientProvider = clientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  @Override
  public E_2 get() {
    return provideBasicRetrofit(clientProvider.get(), converterFactoryProvider.get());
  }

  public static RetrofitModule_ProvideBasicRetrofitFactory create(
      a_2<z_2> clientProvider,
      a_2<i_2.a_2> converterFactoryProvider) {
    return new RetrofitModule_ProvideBasicRetrofitFactory(clientProvider, converterFactoryProvider);
  }

  /**
   * Create an instance of Retrofit
   */
  public static E_2 provideBasicRetrofit(z_2 client,
      i_2.a_2 converterFactory) {
    // The full name n8.i_2 is needed here because Rk.i_2 is also imported in this file.
    return n8.i_2.d(RetrofitModule.INSTANCE.provideBasicRetrofit(client, converterFactory));
  }
}
