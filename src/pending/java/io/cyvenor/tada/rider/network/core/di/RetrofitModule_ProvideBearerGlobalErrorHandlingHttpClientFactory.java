package io.cyvenor.tada.rider.network.core.di;

import Ci.b_2;
import Ci.w_2;
import Ci.z_2;

import Nh.a_2;

import javax.net.ssl.HostnameVerifier;

import n8.e_2;
import n8.i_2;

/**
 * This takes six dependencies: four of type w_2, a HostnameVerifier and a b_2. The four w_2 values
 * are told apart only by position.
 */
public final class RetrofitModule_ProvideBearerGlobalErrorHandlingHttpClientFactory implements e_2<z_2> {
  private final a_2<w_2> interceptorProvider;

  private final a_2<w_2> loggingInterceptorProvider;

  private final a_2<w_2> networkLoggingInterceptorProvider;

  private final a_2<w_2> acceptLanguageInterceptorProvider;

  private final a_2<HostnameVerifier> hostnameVerifierProvider;

  private final a_2<b_2> authenticatorProvider;

  public RetrofitModule_ProvideBearerGlobalErrorHandlingHttpClientFactory(
      a_2<w_2> interceptorProvider,
      a_2<w_2> loggingInterceptorProvider,
      a_2<w_2> networkLoggingInterceptorProvider,
      a_2<w_2> acceptLanguageInterceptorProvider,
      a_2<HostnameVerifier> hostnameVerifierProvider,
      a_2<b_2> authenticatorProvider) {
    this.interceptorProvider = interceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.networkLoggingInterceptorProvider = networkLoggingInterceptorProvider;
    this.acceptLanguageInterceptorProvider = acceptLanguageInterceptorProvider;
    this.hostnameVerifierProvider = hostnameVerifierProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public z_2 get() {
    // Each call reads all six providers again, so nothing built here is reused by this factory.
    return provideBearerGlobalErrorHandlingHttpClient(interceptorProvider.get(), loggingInterceptorProvider.get(), networkLoggingInterceptorProvider.get(), acceptLanguageInterceptorProvider.get(), hostnameVerifierProvider.get(), authenticatorProvider.get());
  }

  public static RetrofitModule_ProvideBearerGlobalErrorHandlingHttpClientFactory create(
      a_2<w_2> interceptorProvider,
      a_2<w_2> loggingInterceptorProvider,
      a_2<w_2> networkLoggingInterceptorProvider,
      a_2<w_2> acceptLanguageInterceptorProvider,
      a_2<HostnameVerifier> hostnameVerifierProvider,
      a_2<b_2> authenticatorProvider) {
    // Arguments must keep the constructor's order. Any swap among the w_2 providers would compile
    // unnoticed.
    return new RetrofitModule_ProvideBearerGlobalErrorHandlingHttpClientFactory(interceptorProvider, loggingInterceptorProvider, networkLoggingInterceptorProvider, acceptLanguageInterceptorProvider, hostnameVerifierProvider, authenticatorProvider);
  }

  /**
   * Create an instance of the HTTP client for global error handling
   */
  public static z_2 provideBearerGlobalErrorHandlingHttpClient(w_2 interceptor,
      w_2 loggingInterceptor, w_2 networkLoggingInterceptor,
      w_2 acceptLanguageInterceptor, HostnameVerifier hostnameVerifier,
      b_2 authenticator) {
    // This argument order must match RetrofitModule.provideBearerGlobalErrorHandlingHttpClient.
    return i_2.d(RetrofitModule.INSTANCE.provideBearerGlobalErrorHandlingHttpClient(interceptor, loggingInterceptor, networkLoggingInterceptor, acceptLanguageInterceptor, hostnameVerifier, authenticator));
  }
}
