/*
 * Builds an OkHttp Authenticator from four inputs, the Application, a PreferenceStorage, a
 * LoginEventHandler and a TadaBasicApi, by delegating to
 * RetrofitModule.INSTANCE.providesAuthenticator. get() resolves all four providers per call, and
 * the static method throws a NullPointerException if the module returns null. The result is the
 * Authenticator type that the long-wait client factory in this package takes.
 */
package io.cyvenor.tada.rider.network.core.di;

import okhttp3.Authenticator;

import javax.inject.Provider;

import android.app.Application;

import app.preferences.PreferenceStorage;

import io.cyvenor.tada.rider.network.legacy.api.TadaBasicApi;
import io.cyvenor.tada.rider.network.legacy.api.handler.LoginEventHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitModule_ProvidesAuthenticatorFactory implements Factory<Authenticator> {
  private final Provider<Application> applicationProvider;

  private final Provider<PreferenceStorage> preferenceProvider;

  private final Provider<LoginEventHandler> loginEventHandlerProvider;

  /**
   * Holds the TadaBasicApi provider, which is passed by position as the fourth argument to the
   * module method.
   */
  private final Provider<TadaBasicApi> basicGlobalErrorHandlingApiProvider;

  public RetrofitModule_ProvidesAuthenticatorFactory(Provider<Application> applicationProvider,
      Provider<PreferenceStorage> preferenceProvider,
      Provider<LoginEventHandler> loginEventHandlerProvider,
      Provider<TadaBasicApi> basicGlobalErrorHandlingApiProvider) {
    this.applicationProvider = applicationProvider;
    this.preferenceProvider = preferenceProvider;
    this.loginEventHandlerProvider = loginEventHandlerProvider;
    this.basicGlobalErrorHandlingApiProvider = basicGlobalErrorHandlingApiProvider;
  }

  public static RetrofitModule_ProvidesAuthenticatorFactory create(
      Provider<Application> applicationProvider, Provider<PreferenceStorage> preferenceProvider,
      Provider<LoginEventHandler> loginEventHandlerProvider,
      Provider<TadaBasicApi> basicGlobalErrorHandlingApiProvider) {
    return new RetrofitModule_ProvidesAuthenticatorFactory(applicationProvider, preferenceProvider, loginEventHandlerProvider, basicGlobalErrorHandlingApiProvider);
  }

  public static Authenticator providesAuthenticator(Application application,
      PreferenceStorage preference, LoginEventHandler loginEventHandler,
      TadaBasicApi basicGlobalErrorHandlingApi) {
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.providesAuthenticator(application, preference, loginEventHandler, basicGlobalErrorHandlingApi));
  }

  @Override
  public Authenticator get() {
    // All four providers are resolved before the module method runs, so if any of them fails, no
    // Authenticator is built.
    return providesAuthenticator(applicationProvider.get(), preferenceProvider.get(), loginEventHandlerProvider.get(), basicGlobalErrorHandlingApiProvider.get());
  }
}
