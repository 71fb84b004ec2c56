/*
 * Produces an Interceptor from a LoginEventHandler and a PreferenceStorage through
 * RetrofitModule.INSTANCE.providesBearerGlobalErrorHandlingInterceptor. It takes the same two
 * inputs, in the same order, as the bearer and file-download interceptor factories in this
 * package, and differs only in the module method it calls.
 */
package io.cyvenor.tada.rider.network.core.di;

import okhttp3.Interceptor;

import javax.inject.Provider;

import app.preferences.PreferenceStorage;

import io.cyvenor.tada.rider.network.legacy.api.handler.LoginEventHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitModule_ProvidesBearerGlobalErrorHandlingInterceptorFactory implements Factory<Interceptor> {
  private final Provider<LoginEventHandler> loginEventHandlerProvider;

  private final Provider<PreferenceStorage> preferenceProvider;

  public RetrofitModule_ProvidesBearerGlobalErrorHandlingInterceptorFactory(
      Provider<LoginEventHandler> loginEventHandlerProvider,
      Provider<PreferenceStorage> preferenceProvider) {
    this.loginEventHandlerProvider = loginEventHandlerProvider;
    this.preferenceProvider = preferenceProvider;
  }

  public static RetrofitModule_ProvidesBearerGlobalErrorHandlingInterceptorFactory create(
      Provider<LoginEventHandler> loginEventHandlerProvider,
      Provider<PreferenceStorage> preferenceProvider) {
    return new RetrofitModule_ProvidesBearerGlobalErrorHandlingInterceptorFactory(loginEventHandlerProvider, preferenceProvider);
  }

  public static Interceptor providesBearerGlobalErrorHandlingInterceptor(
      LoginEventHandler loginEventHandler, PreferenceStorage preferenceStorage) {
    // checkNotNullFromProvides checks the module's return value and throws a NullPointerException
    // instead of handing a null Interceptor to the client that uses it.
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.providesBearerGlobalErrorHandlingInterceptor(loginEventHandler, preferenceStorage));
  }

  @Override
  public Interceptor get() {
    // The handler and storage are fetched fresh from their providers on each call, and the order
    // matches the static method's parameters.
    return providesBearerGlobalErrorHandlingInterceptor(loginEventHandlerProvider.get(), preferenceProvider.get());
  }
}
