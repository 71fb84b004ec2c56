/*
 * Dagger factory that turns an OkHttpClient and a Converter.Factory into the basic Retrofit
 * instance. get reads both providers and passes the values to the static provideBasicRetrofit.
 * That method delegates to the RetrofitModule singleton and rejects a null result.
 */
package io.cyvenor.tada.rider.network.core.di;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import retrofit2.Retrofit;
import retrofit2.Converter;

import dagger.internal.Factory;

public final class RetrofitModule_ProvideBasicRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  /**
   * The converter factory is handed to the module together with the client, and both are read
   * again on every get.
   */
  private final Provider<Converter.Factory> converterFactoryProvider;

  public RetrofitModule_ProvideBasicRetrofitFactory(Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    this.clientProvider = clientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are queried on each call, so each Retrofit is built from whatever client and
    // converter they return at that moment.
    return provideBasicRetrofit(clientProvider.get(), converterFactoryProvider.get());
  }

  public static RetrofitModule_ProvideBasicRetrofitFactory create(
      Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    return new RetrofitModule_ProvideBasicRetrofitFactory(clientProvider, converterFactoryProvider);
  }

  /**
   * Create an instance of Retrofit
   */
  public static Retrofit provideBasicRetrofit(OkHttpClient client,
      Converter.Factory converterFactory) {
    // The full name dagger.internal.Preconditions is needed here because retrofit2.Converter is also imported in this file.
    return dagger.internal.Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideBasicRetrofit(client, converterFactory));
  }
}
