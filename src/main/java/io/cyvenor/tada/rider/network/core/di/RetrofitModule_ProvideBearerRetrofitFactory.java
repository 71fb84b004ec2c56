/*
 * Builds a Retrofit from an OkHttpClient and a Converter.Factory by delegating to
 * RetrofitModule.INSTANCE.provideBearerRetrofit. get() resolves both providers each time, and the
 * static method turns a null result into a NullPointerException.
 */
package io.cyvenor.tada.rider.network.core.di;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import retrofit2.Converter;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitModule_ProvideBearerRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  public RetrofitModule_ProvideBearerRetrofitFactory(Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    this.clientProvider = clientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  public static RetrofitModule_ProvideBearerRetrofitFactory create(Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    return new RetrofitModule_ProvideBearerRetrofitFactory(clientProvider, converterFactoryProvider);
  }

  public static Retrofit provideBearerRetrofit(OkHttpClient client, Converter.Factory converterFactory) {
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideBearerRetrofit(client, converterFactory));
  }

  @Override
  public Retrofit get() {
    // Nothing is stored between calls, so every get() asks both providers again and has the module
    // build a fresh Retrofit.
    return provideBearerRetrofit(clientProvider.get(), converterFactoryProvider.get());
  }
}
