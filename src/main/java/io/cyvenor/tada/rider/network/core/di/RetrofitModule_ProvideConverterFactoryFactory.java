/*
 * Supplies a Converter.Factory, the type the Retrofit factories in this package take, by handing a
 * Gson from its provider to RetrofitModule.INSTANCE.provideConverterFactory.
 */
package io.cyvenor.tada.rider.network.core.di;

import javax.inject.Provider;

import retrofit2.Converter;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitModule_ProvideConverterFactoryFactory implements Factory<Converter.Factory> {
  private final Provider<Gson> gsonProvider;

  public RetrofitModule_ProvideConverterFactoryFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static RetrofitModule_ProvideConverterFactoryFactory create(Provider<Gson> gsonProvider) {
    return new RetrofitModule_ProvideConverterFactoryFactory(gsonProvider);
  }

  public static Converter.Factory provideConverterFactory(Gson gson) {
    // A null return from the module method becomes a NullPointerException here, so it is never
    // passed on to Retrofit setup.
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideConverterFactory(gson));
  }

  @Override
  public Converter.Factory get() {
    return provideConverterFactory(gsonProvider.get());
  }
}
