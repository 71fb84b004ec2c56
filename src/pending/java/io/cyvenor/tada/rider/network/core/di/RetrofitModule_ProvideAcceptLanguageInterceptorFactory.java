package io.cyvenor.tada.rider.network.core.di;

import Ci.w_2;

import Nh.a_2;

import app.resource.ResourceHelper;

import n8.e_2;
import n8.i_2;

/**
 * 네트워크 기본 설정 (ACCEPT_LANGUAGE 매핑)
 */
public final class RetrofitModule_ProvideAcceptLanguageInterceptorFactory implements e_2<w_2> {
  /**
   * This field is read on every get(), so each call passes whatever ResourceHelper the provider
   * returns at that moment.
   */
  private final a_2<ResourceHelper> resourceProvider;

  public RetrofitModule_ProvideAcceptLanguageInterceptorFactory(
      a_2<ResourceHelper> resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  @Override
  public w_2 get() {
    // This factory keeps no cached interceptor. Each call goes back through
    // provideAcceptLanguageInterceptor.
    return provideAcceptLanguageInterceptor(resourceProvider.get());
  }

  public static RetrofitModule_ProvideAcceptLanguageInterceptorFactory create(
      a_2<ResourceHelper> resourceProvider) {
    return new RetrofitModule_ProvideAcceptLanguageInterceptorFactory(resourceProvider);
  }

  public static w_2 provideAcceptLanguageInterceptor(ResourceHelper resource) {
    // The RetrofitModule result passes through i_2.d before it is returned.
    return i_2.d(RetrofitModule.INSTANCE.provideAcceptLanguageInterceptor(resource));
  }
}
