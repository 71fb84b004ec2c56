/*
 * Dagger factory that builds the basic OkHttpClient from five inputs: four Interceptors and a
 * HostnameVerifier. get reads one value from each provider in field order and passes them to the
 * static provideBasicHttpClient. That method forwards the values unchanged to the RetrofitModule
 * singleton and checks that the client it gets back is not null. The provider fields are set once
 * in the constructor and never reassigned.
 */
package io.cyvenor.tada.rider.network.core.di;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import javax.inject.Provider;

import javax.net.ssl.HostnameVerifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Authorization이 필요 하지 않은 서비스 Http Network Client
 */
public final class RetrofitModule_ProvideBasicHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * This client takes no b_2 argument, unlike the Bearer clients. Four of its inputs share the
   * type Interceptor and differ only by position.
   */
  private final Provider<Interceptor> interceptorProvider;

  /**
   * This second slot reaches the module as loggingInterceptor, so the binding wired here must be
   * the logging one.
   */
  private final Provider<Interceptor> loggingInterceptorProvider;

  private final Provider<Interceptor> networkLoggingInterceptorProvider;

  private final Provider<Interceptor> acceptLanguageInterceptorProvider;

  /**
   * It is the only input that is not an Interceptor, so it is the one slot the compiler checks by
   * type.
   */
  private final Provider<HostnameVerifier> hostnameVerifierProvider;

  /**
   * Stores the providers without calling them, so nothing is built until get runs.
   */
  public RetrofitModule_ProvideBasicHttpClientFactory(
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
    // Java evaluates the provider reads left to right, and nothing is cached, so each get re-reads
    // all five and calls the module again.
    return provideBasicHttpClient(interceptorProvider.get(), loggingInterceptorProvider.get(), networkLoggingInterceptorProvider.get(), acceptLanguageInterceptorProvider.get(), hostnameVerifierProvider.get());
  }

  public static RetrofitModule_ProvideBasicHttpClientFactory create(
      Provider<Interceptor> interceptorProvider,
      Provider<Interceptor> loggingInterceptorProvider,
      Provider<Interceptor> networkLoggingInterceptorProvider,
      Provider<Interceptor> acceptLanguageInterceptorProvider,
      Provider<HostnameVerifier> hostnameVerifierProvider) {
    // Arguments must follow the constructor's order. The four Interceptor providers can be swapped without
    // any compile error.
    return new RetrofitModule_ProvideBasicHttpClientFactory(interceptorProvider, loggingInterceptorProvider, networkLoggingInterceptorProvider, acceptLanguageInterceptorProvider, hostnameVerifierProvider);
  }

  /**
   * Create an instance of the HTTP client
   */
  public static OkHttpClient provideBasicHttpClient(Interceptor interceptor,
      Interceptor loggingInterceptor, Interceptor networkLoggingInterceptor,
      Interceptor acceptLanguageInterceptor, HostnameVerifier hostnameVerifier) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // callers never receive a null client.
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideBasicHttpClient(interceptor, loggingInterceptor, networkLoggingInterceptor, acceptLanguageInterceptor, hostnameVerifier));
  }
}
