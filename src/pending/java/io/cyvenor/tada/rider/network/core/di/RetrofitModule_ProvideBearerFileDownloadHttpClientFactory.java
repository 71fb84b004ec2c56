package io.cyvenor.tada.rider.network.core.di;

import Ci.b_2;
import Ci.w_2;
import Ci.z_2;

import Nh.a_2;

import javax.net.ssl.HostnameVerifier;

import n8.e_2;
import n8.i_2;

/**
 * This takes six dependencies: four of type w_2, one HostnameVerifier and one b_2. Position is the
 * only thing that separates the four w_2 values.
 */
public final class RetrofitModule_ProvideBearerFileDownloadHttpClientFactory implements e_2<z_2> {
  private final a_2<w_2> interceptorProvider;

  private final a_2<w_2> loggingInterceptorProvider;

  private final a_2<w_2> networkLoggingInterceptorProvider;

  private final a_2<w_2> acceptLanguageInterceptorProvider;

  private final a_2<HostnameVerifier> hostnameVerifierProvider;

  /**
   * This b_2 is the extra input that the Basic client factories do not take.
   */
  private final a_2<b_2> authenticatorProvider;

  public RetrofitModule_ProvideBearerFileDownloadHttpClientFactory(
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
    // Each call reads all six providers again and does not cache the client.
    return provideBearerFileDownloadHttpClient(interceptorProvider.get(), loggingInterceptorProvider.get(), networkLoggingInterceptorProvider.get(), acceptLanguageInterceptorProvider.get(), hostnameVerifierProvider.get(), authenticatorProvider.get());
  }

  public static RetrofitModule_ProvideBearerFileDownloadHttpClientFactory create(
      a_2<w_2> interceptorProvider,
      a_2<w_2> loggingInterceptorProvider,
      a_2<w_2> networkLoggingInterceptorProvider,
      a_2<w_2> acceptLanguageInterceptorProvider,
      a_2<HostnameVerifier> hostnameVerifierProvider,
      a_2<b_2> authenticatorProvider) {
    // Arguments must follow the constructor's order. Swapping w_2 providers still compiles.
    return new RetrofitModule_ProvideBearerFileDownloadHttpClientFactory(interceptorProvider, loggingInterceptorProvider, networkLoggingInterceptorProvider, acceptLanguageInterceptorProvider, hostnameVerifierProvider, authenticatorProvider);
  }

  /**
   * Create an instance of the HTTP client for bearer file download
   */
  public static z_2 provideBearerFileDownloadHttpClient(w_2 interceptor,
      w_2 loggingInterceptor, w_2 networkLoggingInterceptor,
      w_2 acceptLanguageInterceptor, HostnameVerifier hostnameVerifier,
      b_2 authenticator) {
    // The argument order must match RetrofitModule.provideBearerFileDownloadHttpClient exactly.
    return i_2.d(RetrofitModule.INSTANCE.provideBearerFileDownloadHttpClient(interceptor, loggingInterceptor, networkLoggingInterceptor, acceptLanguageInterceptor, hostnameVerifier, authenticator));
  }
}
