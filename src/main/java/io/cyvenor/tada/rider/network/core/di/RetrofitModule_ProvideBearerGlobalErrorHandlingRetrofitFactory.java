/*
 * Dagger factory that builds the bearer Retrofit with global error handling from an OkHttpClient
 * and a Converter.Factory. get reads both providers and passes them to the static
 * provideBearerGlobalErrorHandlingRetrofit. That method delegates to the RetrofitModule singleton
 * and throws if it returns null.
 */
package io.cyvenor.tada.rider.network.core.di;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import retrofit2.Retrofit;
import retrofit2.Converter;

import dagger.internal.Factory;

/**
 * 글로벌 에러 핸들링을 지원하는 Retrofit Factory.
 */
public final class RetrofitModule_ProvideBearerGlobalErrorHandlingRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  /**
   * The converter factory is paired with the client on each build, and both come from their
   * providers at call time.
   */
  private final Provider<Converter.Factory> converterFactoryProvider;

  public RetrofitModule_ProvideBearerGlobalErrorHandlingRetrofitFactory(
      Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    this.clientProvider = clientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are read on every call, so each Retrofit reflects the client and converter
    // they return at that moment.
    return provideBearerGlobalErrorHandlingRetrofit(clientProvider.get(), converterFactoryProvider.get());
  }

  public static RetrofitModule_ProvideBearerGlobalErrorHandlingRetrofitFactory create(
      Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    return new RetrofitModule_ProvideBearerGlobalErrorHandlingRetrofitFactory(clientProvider, converterFactoryProvider);
  }

  /**
   * Create an instance of Retrofit for global error handling
   */
  public static Retrofit provideBearerGlobalErrorHandlingRetrofit(OkHttpClient client,
      Converter.Factory converterFactory) {
    // The full name dagger.internal.Preconditions is needed because retrofit2.Converter is also imported here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideBearerGlobalErrorHandlingRetrofit(client, converterFactory));
  }
}
