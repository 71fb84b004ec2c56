/*
 * Produces an Interceptor from a LoginEventHandler and a PreferenceStorage through
 * RetrofitModule.INSTANCE.providesBearerFileDownloadInterceptor. The constructor, create and get
 * all keep the handler-then-storage order the module method needs. Nothing is cached, and a null
 * result becomes a NullPointerException.
 */
package io.cyvenor.tada.rider.network.core.di;

import okhttp3.Interceptor;

import javax.inject.Provider;

import app.preferences.PreferenceStorage;

import io.cyvenor.tada.rider.network.legacy.api.handler.LoginEventHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitModule_ProvidesBearerFileDownloadInterceptorFactory implements Factory<Interceptor> {
  private final Provider<LoginEventHandler> loginEventHandlerProvider;

  private final Provider<PreferenceStorage> preferenceProvider;

  public RetrofitModule_ProvidesBearerFileDownloadInterceptorFactory(
      Provider<LoginEventHandler> loginEventHandlerProvider,
      Provider<PreferenceStorage> preferenceProvider) {
    this.loginEventHandlerProvider = loginEventHandlerProvider;
    this.preferenceProvider = preferenceProvider;
  }

  public static RetrofitModule_ProvidesBearerFileDownloadInterceptorFactory create(
      Provider<LoginEventHandler> loginEventHandlerProvider,
      Provider<PreferenceStorage> preferenceProvider) {
    return new RetrofitModule_ProvidesBearerFileDownloadInterceptorFactory(loginEventHandlerProvider, preferenceProvider);
  }

  public static Interceptor providesBearerFileDownloadInterceptor(
      LoginEventHandler loginEventHandler, PreferenceStorage preferenceStorage) {
    // Delegates to the module singleton, and then the non-null check turns a null Interceptor into
    // a NullPointerException at the point it is provided.
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.providesBearerFileDownloadInterceptor(loginEventHandler, preferenceStorage));
  }

  @Override
  public Interceptor get() {
    // Both providers are asked for values on every call, so whether the handler or storage is
    // reused is decided by those providers, not here.
    return providesBearerFileDownloadInterceptor(loginEventHandlerProvider.get(), preferenceProvider.get());
  }
}
