/*
 * Produces an Interceptor from a LoginEventHandler and a PreferenceStorage by calling
 * RetrofitModule.INSTANCE.providesBearerInterceptor. get() resolves both providers per call, and
 * the result is null-checked.
 */
package io.cyvenor.tada.rider.network.core.di;

import okhttp3.Interceptor;

import javax.inject.Provider;

import app.preferences.PreferenceStorage;

import io.cyvenor.tada.rider.network.legacy.api.handler.LoginEventHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitModule_ProvidesBearerInterceptorFactory implements Factory<Interceptor> {
  private final Provider<LoginEventHandler> loginEventHandlerProvider;

  private final Provider<PreferenceStorage> preferenceProvider;

  public RetrofitModule_ProvidesBearerInterceptorFactory(
      Provider<LoginEventHandler> loginEventHandlerProvider,
      Provider<PreferenceStorage> preferenceProvider) {
    this.loginEventHandlerProvider = loginEventHandlerProvider;
    this.preferenceProvider = preferenceProvider;
  }

  public static RetrofitModule_ProvidesBearerInterceptorFactory create(
      Provider<LoginEventHandler> loginEventHandlerProvider,
      Provider<PreferenceStorage> preferenceProvider) {
    return new RetrofitModule_ProvidesBearerInterceptorFactory(loginEventHandlerProvider, preferenceProvider);
  }

  /**
   * Static entry point that takes already-resolved dependencies, so callers that hold a handler
   * and a storage can build the interceptor without a factory instance.
   */
  public static Interceptor providesBearerInterceptor(LoginEventHandler loginEventHandler,
      PreferenceStorage preferenceStorage) {
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.providesBearerInterceptor(loginEventHandler, preferenceStorage));
  }

  @Override
  public Interceptor get() {
    // Handler first, storage second. Because the two provider types differ, swapping them at
    // construction would fail to compile.
    return providesBearerInterceptor(loginEventHandlerProvider.get(), preferenceProvider.get());
  }
}
