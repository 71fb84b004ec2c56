package io.cyvenor.tada.rider.network.core.di;

import Ci.w_2;
import Ci.z_2;

import Nh.a_2;

import javax.net.ssl.HostnameVerifier;

import n8.e_2;
import n8.i_2;

/**
 * Authorization이 필요 하지 않은 서비스 Http Network Client
 */
public final class RetrofitModule_ProvideBasicHttpClientFactory implements e_2<z_2> {
  /**
   * This client takes no b_2 argument, unlike the Bearer clients. Four of its inputs share the
   * type w_2 and differ only by position.
   */
  private final a_2<w_2> interceptorProvider;

  private final a_2<w_2> loggingInterceptorProvider;

  private final a_2<w_2> networkLoggingInterceptorProvider;

  private final a_2<w_2> acceptLanguageInterceptorProvider;

  private final a_2<HostnameVerifier> hostnameVerifierProvider;

  public RetrofitModule_ProvideBasicHttpClientFactory(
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
    // Each call reads all five providers again. The client built here is not kept by this factory.
    return provideBasicHttpClient(interceptorProvider.get(), loggingInterceptorProvider.get(), networkLoggingInterceptorProvider.get(), acceptLanguageInterceptorProvider.get(), hostnameVerifierProvider.get());
  }

  public static RetrofitModule_ProvideBasicHttpClientFactory create(
      a_2<w_2> interceptorProvider,
      a_2<w_2> loggingInterceptorProvider,
      a_2<w_2> networkLoggingInterceptorProvider,
      a_2<w_2> acceptLanguageInterceptorProvider,
      a_2<HostnameVerifier> hostnameVerifierProvider) {
    // Arguments must follow the constructor's order. The four w_2 providers can be swapped without
    // any compile error.
    return new RetrofitModule_ProvideBasicHttpClientFactory(interceptorProvider, loggingInterceptorProvider, networkLoggingInterceptorProvider, acceptLanguageInterceptorProvider, hostnameVerifierProvider);
  }

  /**
   * Create an instance of the HTTP client
   */
  public static z_2 provideBasicHttpClient(w_2 interceptor,
      w_2 loggingInterceptor, w_2 networkLoggingInterceptor,
      w_2 acceptLanguageInterceptor, HostnameVerifier hostnameVerifier) {
    // This argument order must line up with RetrofitModule.provideBasicHttpClient.
    return i_2.d(RetrofitModule.INSTANCE.provideBasicHttpClient(interceptor, loggingInterceptor, networkLoggingInterceptor, acceptLanguageInterceptor, hostnameVerifier));
  }
}
