/*
 * Builds a Retrofit from an OkHttpClient and a Converter.Factory through
 * RetrofitModule.INSTANCE.provideTadaLongWaitApi. It has the same shape as the bearer Retrofit
 * factory and differs only in which module method it calls.
 */
package io.cyvenor.tada.rider.network.core.di;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import retrofit2.Converter;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitModule_ProvideTadaLongWaitApiFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  public RetrofitModule_ProvideTadaLongWaitApiFactory(Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    this.clientProvider = clientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  public static RetrofitModule_ProvideTadaLongWaitApiFactory create(
      Provider<OkHttpClient> clientProvider, Provider<Converter.Factory> converterFactoryProvider) {
    return new RetrofitModule_ProvideTadaLongWaitApiFactory(clientProvider, converterFactoryProvider);
  }

  public static Retrofit provideTadaLongWaitApi(OkHttpClient client, Converter.Factory converterFactory) {
    // The result must be non-null; otherwise checkNotNullFromProvides throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideTadaLongWaitApi(client, converterFactory));
  }

  @Override
  public Retrofit get() {
    // Both providers are resolved on each call and nothing is cached, so repeated get() calls
    // return whatever the module builds each time.
    return provideTadaLongWaitApi(clientProvider.get(), converterFactoryProvider.get());
  }
}
