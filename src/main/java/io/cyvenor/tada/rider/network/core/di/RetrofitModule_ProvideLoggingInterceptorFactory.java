/*
 * Produces an Interceptor from an AnalyticsTracker and a PreferenceStorage by delegating to
 * RetrofitModule.INSTANCE.provideLoggingInterceptor. get() resolves both providers on each call,
 * and the result is null-checked before it is returned.
 */
package io.cyvenor.tada.rider.network.core.di;

import app.analytics.AnalyticsTracker;

import okhttp3.Interceptor;

import javax.inject.Provider;

import app.preferences.PreferenceStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitModule_ProvideLoggingInterceptorFactory implements Factory<Interceptor> {
  /**
   * The field names differ from the create parameter names, but values bind by position: the first
   * argument of create lands in tadaEventLoggerProvider and the second in tadaPreferenceProvider.
   */
  private final Provider<AnalyticsTracker> tadaEventLoggerProvider;

  private final Provider<PreferenceStorage> tadaPreferenceProvider;

  public RetrofitModule_ProvideLoggingInterceptorFactory(
      Provider<AnalyticsTracker> tadaEventLoggerProvider,
      Provider<PreferenceStorage> tadaPreferenceProvider) {
    this.tadaEventLoggerProvider = tadaEventLoggerProvider;
    this.tadaPreferenceProvider = tadaPreferenceProvider;
  }

  public static RetrofitModule_ProvideLoggingInterceptorFactory create(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<PreferenceStorage> preferenceStorageProvider) {
    return new RetrofitModule_ProvideLoggingInterceptorFactory(analyticsTrackerProvider, preferenceStorageProvider);
  }

  public static Interceptor provideLoggingInterceptor(AnalyticsTracker analyticsTracker,
      PreferenceStorage preferenceStorage) {
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideLoggingInterceptor(analyticsTracker, preferenceStorage));
  }

  @Override
  public Interceptor get() {
    // The tracker comes first and the preference storage second, which matches the order of the
    // module method's parameters.
    return provideLoggingInterceptor(tadaEventLoggerProvider.get(), tadaPreferenceProvider.get());
  }
}
