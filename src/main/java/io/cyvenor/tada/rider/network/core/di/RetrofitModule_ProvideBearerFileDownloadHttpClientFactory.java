/*
 * Dagger factory for the OkHttpClient used for bearer file downloads. It keeps six providers: four
 * Interceptors, a HostnameVerifier and an Authenticator. Each get reads all six in field order and
 * passes them to the static provideBearerFileDownloadHttpClient. That method forwards them to the
 * RetrofitModule singleton and rejects a null client. The constructor and create take the same six
 * providers in the same order.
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
 * This takes six dependencies: four of type Interceptor, one HostnameVerifier and one Authenticator. Position is the
 * only thing that separates the four Interceptor values.
 */
public final class RetrofitModule_ProvideBearerFileDownloadHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * This first slot becomes the module's interceptor argument; the code that creates the factory
   * decides which Interceptor binding fills it.
   */
  private final Provider<Interceptor> interceptorProvider;

  private final Provider<Interceptor> loggingInterceptorProvider;

  private final Provider<Interceptor> networkLoggingInterceptorProvider;

  private final Provider<Interceptor> acceptLanguageInterceptorProvider;

  /**
   * Its type differs from the Interceptors, so a misplaced HostnameVerifier would fail to compile.
   */
  private final Provider<HostnameVerifier> hostnameVerifierProvider;

  /**
   * This Authenticator is the extra input that the Basic client factories do not take.
   */
  private final Provider<Authenticator> authenticatorProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is built until get runs.
   */
  public RetrofitModule_ProvideBearerFileDownloadHttpClientFactory(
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
    // Every call makes six provider reads with no caching here, and the module is asked again each
    // time.
    return provideBearerFileDownloadHttpClient(interceptorProvider.get(), loggingInterceptorProvider.get(), networkLoggingInterceptorProvider.get(), acceptLanguageInterceptorProvider.get(), hostnameVerifierProvider.get(), authenticatorProvider.get());
  }

  public static RetrofitModule_ProvideBearerFileDownloadHttpClientFactory create(
      Provider<Interceptor> interceptorProvider,
      Provider<Interceptor> loggingInterceptorProvider,
      Provider<Interceptor> networkLoggingInterceptorProvider,
      Provider<Interceptor> acceptLanguageInterceptorProvider,
      Provider<HostnameVerifier> hostnameVerifierProvider,
      Provider<Authenticator> authenticatorProvider) {
    // Arguments must follow the constructor's order. Swapping Interceptor providers still compiles.
    return new RetrofitModule_ProvideBearerFileDownloadHttpClientFactory(interceptorProvider, loggingInterceptorProvider, networkLoggingInterceptorProvider, acceptLanguageInterceptorProvider, hostnameVerifierProvider, authenticatorProvider);
  }

  /**
   * Create an instance of the HTTP client for bearer file download
   */
  public static OkHttpClient provideBearerFileDownloadHttpClient(Interceptor interceptor,
      Interceptor loggingInterceptor, Interceptor networkLoggingInterceptor,
      Interceptor acceptLanguageInterceptor, HostnameVerifier hostnameVerifier,
      Authenticator authenticator) {
    // The Authenticator comes last, after the HostnameVerifier, and since both have distinct types
    // the compiler checks their places. A null result from the module makes
    // checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideBearerFileDownloadHttpClient(interceptor, loggingInterceptor, networkLoggingInterceptor, acceptLanguageInterceptor, hostnameVerifier, authenticator));
  }
}
