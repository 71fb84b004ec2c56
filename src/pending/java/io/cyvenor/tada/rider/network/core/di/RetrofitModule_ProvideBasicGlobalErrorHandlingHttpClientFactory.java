package io.cyvenor.tada.rider.network.core.di;

import Ci.w_2;
import Ci.z_2;

import Nh.a_2;

import javax.net.ssl.HostnameVerifier;

import n8.e_2;
import n8.i_2;

/**
 * Four of the five dependencies share the type w_2. Only their position tells them apart, in the
 * constructor, in create and in provideBasicGlobalErrorHandlingHttpClient.
 */
public final class RetrofitModule_ProvideBasicGlobalErrorHandlingHttpClientFactory implements e_2<z_2> {
  private final a_2<w_2> interceptorProvider;

  private final a_2<w_2> loggingInterceptorProvider;

  private final a_2<w_2> networkLoggingInterceptorProvider;

  private final a_2<w_2> acceptLanguageInterceptorProvider;

  private final a_2<HostnameVerifier> hostnameVerifierProvider;

  public RetrofitModule_ProvideBasicGlobalErrorHandlingHttpClientFactory(
      a_2<w_2> interceptorProvider,
      a_2<w_2> loggingInterceptorProvider,
      a_2<w_2> networkLoggingInterceptorProvider,
      a_2<w_2> acceptLanguageInterceptorProvider,
      a_2<HostnameVerifier> hostnameVerifierProvider) {
    this.interceptorProvider = interceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.networkLoggingInterceptorProvider = networkLoggingInterceptorProvider;
    this.acceptLanguageInterceptorProvider = acceptLanguageInterceptorProvider;
    this.hostnameVerifierProvider = hostnameVerifierProvider;
  }

  @Override
  public z_2 get() {
    // Each call reads all five providers again and builds the client from their current values.
    // The result is not stored.
    return provideBasicGlobalErrorHandlingHttpClient(interceptorProvider.get(), loggingInterceptorProvider.get(), networkLoggingInterceptorProvider.get(), acceptLanguageInterceptorProvider.get(), hostnameVerifierProvider.get());
  }

  public static RetrofitModule_ProvideBasicGlobalErrorHandlingHttpClientFactory create(
      a_2<w_2> interceptorProvider,
      a_2<w_2> loggingInterceptorProvider,
      a_2<w_2> networkLoggingInterceptorProvider,
      a_2<w_2> acceptLanguageInterceptorProvider,
      a_2<HostnameVerifier> hostnameVerifierProvider) {
    // Arguments must follow the constructor's order. Swapping two w_2 providers still compiles but
    // wires the wrong interceptor.
    return new RetrofitModule_ProvideBasicGlobalErrorHandlingHttpClientFactory(interceptorProvider, loggingInterceptorProvider, networkLoggingInterceptorProvider, acceptLanguageInterceptorProvider, hostnameVerifierProvider);
  }

  /**
   * Create an instance of the HTTP client for global error handling
   */
  public static z_2 provideBasicGlobalErrorHandlingHttpClient(
      w_2 interceptor, w_2 loggingInterceptor,
      w_2 networkLoggingInterceptor, w_2 acceptLanguageInterceptor,
      HostnameVerifier hostnameVerifier) {
    // The order here must match the RetrofitModule method. A swap among the four w_2 values would
    // not be caught at compile time.
    return i_2.d(RetrofitModule.INSTANCE.provideBasicGlobalErrorHandlingHttpClient(interceptor, loggingInterceptor, networkLoggingInterceptor, acceptLanguageInterceptor, hostnameVerifier));
  }
}
