package io.cyvenor.tada.rider.network.core.di;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import retrofit2.Retrofit;
import retrofit2.Converter;

import dagger.internal.Factory;

/**
 * 글로벌 에러 핸들링을 지원하는 Retrofit Factory.
 */
public final class RetrofitModule_ProvideBasicGlobalErrorHandlingRetrofitFactory implements Factory<Retrofit> {
  /**
   * Two dependencies are held. Each is read through its provider on every get().
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  public RetrofitModule_ProvideBasicGlobalErrorHandlingRetrofitFactory(
      Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    this.clientProvider = clientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Each call reads both providers again and does not cache the Retrofit it builds.
    return provideBasicGlobalErrorHandlingRetrofit(clientProvider.get(), converterFactoryProvider.get());
  }

  public static RetrofitModule_ProvideBasicGlobalErrorHandlingRetrofitFactory create(
      Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    return new RetrofitModule_ProvideBasicGlobalErrorHandlingRetrofitFactory(clientProvider, converterFactoryProvider);
  }

  /**
   * Create an instance of Retrofit for global error handling
   */
  public static Retrofit provideBasicGlobalErrorHandlingRetrofit(OkHttpClient client,
      Converter.Factory converterFactory) {
    // The RetrofitModule result passes through dagger.internal.Preconditions.d, written in full because retrofit2.Converter is also
    // imported in this file.
    return dagger.internal.Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideBasicGlobalErrorHandlingRetrofit(client, converterFactory));
  }
}
