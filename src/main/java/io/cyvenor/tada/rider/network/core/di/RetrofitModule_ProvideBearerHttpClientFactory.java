/*
 * Dagger factory for the bearer OkHttpClient. It holds four Interceptor providers, a
 * HostnameVerifier provider and an Authenticator provider, all set once in the constructor. get
 * reads them in field order and passes them to the static provideBearerHttpClient. That method
 * forwards them to the RetrofitModule singleton and throws if the client is null.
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
 * Authorization이 필요한 서비스 Http Network Client
 */
public final class RetrofitModule_ProvideBearerHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * This takes six dependencies: four of type Interceptor, a HostnameVerifier and a Authenticator. The four Interceptor
   * values differ only by position.
   */
  private final Provider<Interceptor> interceptorProvider;

  /**
   * This slot reaches the module as loggingInterceptor, so the logging binding must be placed
   * here.
   */
  private final Provider<Interceptor> loggingInterceptorProvider;

  private final Provider<Interceptor> networkLoggingInterceptorProvider;

  /**
   * This fourth Interceptor slot becomes acceptLanguageInterceptor in the module call.
   */
  private final Provider<Interceptor> acceptLanguageInterceptorProvider;

  private final Provider<HostnameVerifier> hostnameVerifierProvider;

  /**
   * The Authenticator is the sixth and last input, and its type alone lets the compiler check
   * where it goes.
   */
  private final Provider<Authenticator> authenticatorProvider;

  /**
   * Stores the providers without invoking them, so dependencies are built only inside get.
   */
  public RetrofitModule_ProvideBearerHttpClientFactory(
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
    // Every call performs six provider reads and a fresh module call, and no result is cached
    // here.
    return provideBearerHttpClient(interceptorProvider.get(), loggingInterceptorProvider.get(), networkLoggingInterceptorProvider.get(), acceptLanguageInterceptorProvider.get(), hostnameVerifierProvider.get(), authenticatorProvider.get());
  }

  public static RetrofitModule_ProvideBearerHttpClientFactory create(
      Provider<Interceptor> interceptorProvider,
      Provider<Interceptor> loggingInterceptorProvider,
      Provider<Interceptor> networkLoggingInterceptorProvider,
      Provider<Interceptor> acceptLanguageInterceptorProvider,
      Provider<HostnameVerifier> hostnameVerifierProvider,
      Provider<Authenticator> authenticatorProvider) {
    // Arguments must keep the constructor's order. Swapping Interceptor providers is not caught at compile
    // time.
    return new RetrofitModule_ProvideBearerHttpClientFactory(interceptorProvider, loggingInterceptorProvider, networkLoggingInterceptorProvider, acceptLanguageInterceptorProvider, hostnameVerifierProvider, authenticatorProvider);
  }

  /**
   * Create an instance of the HTTP client
   */
  public static OkHttpClient provideBearerHttpClient(Interceptor interceptor,
      Interceptor loggingInterceptor, Interceptor networkLoggingInterceptor,
      Interceptor acceptLanguageInterceptor, HostnameVerifier hostnameVerifier,
      Authenticator authenticator) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // missing client fails here rather than later.
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideBearerHttpClient(interceptor, loggingInterceptor, networkLoggingInterceptor, acceptLanguageInterceptor, hostnameVerifier, authenticator));
  }
}
