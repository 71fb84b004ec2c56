/*
 * Builds an OkHttpClient from six inputs, four Interceptor values, a HostnameVerifier and an
 * Authenticator, by passing them to RetrofitModule.INSTANCE.provideBearerLongWaitHttpClient. get()
 * resolves every provider, then calls the static provide method, which rejects a null result. The
 * factory keeps no client, so each get() call asks the module to build one again.
 */
package io.cyvenor.tada.rider.network.core.di;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import javax.inject.Provider;

import javax.net.ssl.HostnameVerifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitModule_ProvideBearerLongWaitHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * The four Interceptor providers share one type, so only their position tells them apart. The
   * constructor, create and get must keep the same order, or the wrong interceptor reaches a
   * parameter without any compile error.
   */
  private final Provider<Interceptor> interceptorProvider;

  private final Provider<Interceptor> loggingInterceptorProvider;

  private final Provider<Interceptor> networkLoggingInterceptorProvider;

  private final Provider<Interceptor> acceptLanguageInterceptorProvider;

  private final Provider<HostnameVerifier> hostnameVerifierProvider;

  private final Provider<Authenticator> authenticatorProvider;

  public RetrofitModule_ProvideBearerLongWaitHttpClientFactory(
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

  public static RetrofitModule_ProvideBearerLongWaitHttpClientFactory create(
      Provider<Interceptor> interceptorProvider,
      Provider<Interceptor> loggingInterceptorProvider,
      Provider<Interceptor> networkLoggingInterceptorProvider,
      Provider<Interceptor> acceptLanguageInterceptorProvider,
      Provider<HostnameVerifier> hostnameVerifierProvider,
      Provider<Authenticator> authenticatorProvider) {
    return new RetrofitModule_ProvideBearerLongWaitHttpClientFactory(interceptorProvider, loggingInterceptorProvider, networkLoggingInterceptorProvider, acceptLanguageInterceptorProvider, hostnameVerifierProvider, authenticatorProvider);
  }

  /**
   * Static entry point that takes already-resolved dependencies in the same order as the module
   * method. Callers that hold the six values can build the client without creating a factory.
   */
  public static OkHttpClient provideBearerLongWaitHttpClient(Interceptor interceptor,
      Interceptor loggingInterceptor, Interceptor networkLoggingInterceptor,
      Interceptor acceptLanguageInterceptor, HostnameVerifier hostnameVerifier,
      Authenticator authenticator) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null client.
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideBearerLongWaitHttpClient(interceptor, loggingInterceptor, networkLoggingInterceptor, acceptLanguageInterceptor, hostnameVerifier, authenticator));
  }

  @Override
  public OkHttpClient get() {
    // Each provider's get() runs once per call, in argument order, before the module method runs.
    return provideBearerLongWaitHttpClient(interceptorProvider.get(), loggingInterceptorProvider.get(), networkLoggingInterceptorProvider.get(), acceptLanguageInterceptorProvider.get(), hostnameVerifierProvider.get(), authenticatorProvider.get());
  }
}
