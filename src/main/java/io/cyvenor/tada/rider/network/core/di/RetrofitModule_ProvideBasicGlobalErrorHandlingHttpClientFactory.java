package io.cyvenor.tada.rider.network.core.di;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import javax.inject.Provider;

import javax.net.ssl.HostnameVerifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Four of the five dependencies share the type Interceptor. Only their position tells them apart, in the
 * constructor, in create and in provideBasicGlobalErrorHandlingHttpClient.
 */
public final class RetrofitModule_ProvideBasicGlobalErrorHandlingHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<Interceptor> interceptorProvider;

  private final Provider<Interceptor> loggingInterceptorProvider;

  private final Provider<Interceptor> networkLoggingInterceptorProvider;

  private final Provider<Interceptor> acceptLanguageInterceptorProvider;

  private final Provider<HostnameVerifier> hostnameVerifierProvider;

  public RetrofitModule_ProvideBasicGlobalErrorHandlingHttpClientFactory(
      Provider<Interceptor> interceptorProvider,
      Provider<Interceptor> loggingInterceptorProvider,
      Provider<Interceptor> networkLoggingInterceptorProvider,
      Provider<Interceptor> acceptLanguageInterceptorProvider,
      Provider<HostnameVerifier> hostnameVerifierProvider) {
    this.interceptorProvider = interceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.networkLoggingInterceptorProvider = networkLoggingInterceptorProvider;
    this.acceptLanguageInterceptorProvider = acceptLanguageInterceptorProvider;
    this.hostnameVerifierProvider = hostnameVerifierProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call reads all five providers again and builds the client from their current values.
    // The result is not stored.
    return provideBasicGlobalErrorHandlingHttpClient(interceptorProvider.get(), loggingInterceptorProvider.get(), networkLoggingInterceptorProvider.get(), acceptLanguageInterceptorProvider.get(), hostnameVerifierProvider.get());
  }

  public static RetrofitModule_ProvideBasicGlobalErrorHandlingHttpClientFactory create(
      Provider<Interceptor> interceptorProvider,
      Provider<Interceptor> loggingInterceptorProvider,
      Provider<Interceptor> networkLoggingInterceptorProvider,
      Provider<Interceptor> acceptLanguageInterceptorProvider,
      Provider<HostnameVerifier> hostnameVerifierProvider) {
    // Arguments must follow the constructor's order. Swapping two Interceptor providers still compiles but
    // wires the wrong interceptor.
    return new RetrofitModule_ProvideBasicGlobalErrorHandlingHttpClientFactory(interceptorProvider, loggingInterceptorProvider, networkLoggingInterceptorProvider, acceptLanguageInterceptorProvider, hostnameVerifierProvider);
  }

  /**
   * Create an instance of the HTTP client for global error handling
   */
  public static OkHttpClient provideBasicGlobalErrorHandlingHttpClient(
      Interceptor interceptor, Interceptor loggingInterceptor,
      Interceptor networkLoggingInterceptor, Interceptor acceptLanguageInterceptor,
      HostnameVerifier hostnameVerifier) {
    // The order here must match the RetrofitModule method. A swap among the four Interceptor values would
    // not be caught at compile time.
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideBasicGlobalErrorHandlingHttpClient(interceptor, loggingInterceptor, networkLoggingInterceptor, acceptLanguageInterceptor, hostnameVerifier));
  }
}
