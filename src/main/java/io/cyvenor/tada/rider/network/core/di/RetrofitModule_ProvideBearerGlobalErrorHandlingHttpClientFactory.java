/*
 * Dagger factory for the bearer OkHttpClient with global error handling. It holds six providers:
 * four Interceptors, then a HostnameVerifier and an Authenticator. get reads each once in field
 * order and passes the values to the static provideBearerGlobalErrorHandlingHttpClient. That
 * method hands them unchanged to the RetrofitModule singleton and throws if the client is null.
 * The factory shares no state beyond these six final fields.
 */
package io.cyvenor.tada.rider.network.core.di;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import javax.inject.Provider;

import javax.net.ssl.HostnameVerifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * This takes six dependencies: four of type Interceptor, a HostnameVerifier and a Authenticator. The four Interceptor values
 * are told apart only by position.
 */
public final class RetrofitModule_ProvideBearerGlobalErrorHandlingHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * The module receives this as its interceptor argument, so the binding placed here decides which
   * Interceptor lands in that role.
   */
  private final Provider<Interceptor> interceptorProvider;

  private final Provider<Interceptor> loggingInterceptorProvider;

  private final Provider<Interceptor> networkLoggingInterceptorProvider;

  private final Provider<Interceptor> acceptLanguageInterceptorProvider;

  private final Provider<HostnameVerifier> hostnameVerifierProvider;

  /**
   * This Authenticator is the input that sets the Bearer client factories apart from the Basic
   * ones, which take none.
   */
  private final Provider<Authenticator> authenticatorProvider;

  /**
   * Keeps the six providers as given and defers every lookup until get.
   */
  public RetrofitModule_ProvideBearerGlobalErrorHandlingHttpClientFactory(
      Provider<Interceptor> interceptorProvider,
      Provider<Interceptor> loggingInterceptorProvider,
      Provider<Interceptor> networkLoggingInterceptorProvider,
      Provider<Interceptor> acceptLanguageInterceptorProvider,
      Provider<HostnameVerifier> hostnameVerifierProvider,
      Provider<Authenticator> authenticatorProvider) {
    this.interceptorProvider = interceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.networkLoggingInterceptorProvider = networkLoggingInterceptorProvider;
    this.acceptLanguageInterceptorProvider = acceptLanguageInterceptorProvider;
    this.hostnameVerifierProvider = hostnameVerifierProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Nothing is cached: each call reads all six providers and asks the module for a client again.
    return provideBearerGlobalErrorHandlingHttpClient(interceptorProvider.get(), loggingInterceptorProvider.get(), networkLoggingInterceptorProvider.get(), acceptLanguageInterceptorProvider.get(), hostnameVerifierProvider.get(), authenticatorProvider.get());
  }

  public static RetrofitModule_ProvideBearerGlobalErrorHandlingHttpClientFactory create(
      Provider<Interceptor> interceptorProvider,
      Provider<Interceptor> loggingInterceptorProvider,
      Provider<Interceptor> networkLoggingInterceptorProvider,
      Provider<Interceptor> acceptLanguageInterceptorProvider,
      Provider<HostnameVerifier> hostnameVerifierProvider,
      Provider<Authenticator> authenticatorProvider) {
    // Arguments must keep the constructor's order. Any swap among the Interceptor providers would compile
    // unnoticed.
    return new RetrofitModule_ProvideBearerGlobalErrorHandlingHttpClientFactory(interceptorProvider, loggingInterceptorProvider, networkLoggingInterceptorProvider, acceptLanguageInterceptorProvider, hostnameVerifierProvider, authenticatorProvider);
  }

  /**
   * Create an instance of the HTTP client for global error handling
   */
  public static OkHttpClient provideBearerGlobalErrorHandlingHttpClient(Interceptor interceptor,
      Interceptor loggingInterceptor, Interceptor networkLoggingInterceptor,
      Interceptor acceptLanguageInterceptor, HostnameVerifier hostnameVerifier,
      Authenticator authenticator) {
    // The HostnameVerifier and the Authenticator have distinct types, so only the four
    // Interceptors can swap unnoticed. A null module result makes checkNotNullFromProvides throw a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideBearerGlobalErrorHandlingHttpClient(interceptor, loggingInterceptor, networkLoggingInterceptor, acceptLanguageInterceptor, hostnameVerifier, authenticator));
  }
}
