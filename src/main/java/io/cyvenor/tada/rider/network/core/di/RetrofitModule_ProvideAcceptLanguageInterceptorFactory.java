/*
 * Dagger factory that supplies the Interceptor that RetrofitModule builds from a ResourceHelper.
 * Each get call takes a ResourceHelper from the provider and passes it to the static
 * provideAcceptLanguageInterceptor. That method delegates to the RetrofitModule singleton and
 * throws if the result is null.
 */
package io.cyvenor.tada.rider.network.core.di;

import okhttp3.Interceptor;

import javax.inject.Provider;

import app.resource.ResourceHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * 네트워크 기본 설정 (ACCEPT_LANGUAGE 매핑)
 */
public final class RetrofitModule_ProvideAcceptLanguageInterceptorFactory implements Factory<Interceptor> {
  private final Provider<ResourceHelper> resourceProvider;

  public RetrofitModule_ProvideAcceptLanguageInterceptorFactory(
      Provider<ResourceHelper> resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  @Override
  public Interceptor get() {
    // This factory caches nothing, so every get repeats the provider read and the module call.
    return provideAcceptLanguageInterceptor(resourceProvider.get());
  }

  public static RetrofitModule_ProvideAcceptLanguageInterceptorFactory create(
      Provider<ResourceHelper> resourceProvider) {
    return new RetrofitModule_ProvideAcceptLanguageInterceptorFactory(resourceProvider);
  }

  public static Interceptor provideAcceptLanguageInterceptor(ResourceHelper resource) {
    // The RetrofitModule result passes through Preconditions.d before it is returned.
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideAcceptLanguageInterceptor(resource));
  }
}
