/*
 * Dagger factory that builds the file-download Retrofit from one OkHttpClient. Unlike the other
 * Retrofit factories in this package, it takes no Converter.Factory. get reads the client
 * provider, and the static provideBearerFileDownloadRetrofit delegates to the RetrofitModule
 * singleton, throwing if that returns null.
 */
package io.cyvenor.tada.rider.network.core.di;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitModule_ProvideBearerFileDownloadRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  public RetrofitModule_ProvideBearerFileDownloadRetrofitFactory(
      Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideBearerFileDownloadRetrofit(clientProvider.get());
  }

  public static RetrofitModule_ProvideBearerFileDownloadRetrofitFactory create(
      Provider<OkHttpClient> clientProvider) {
    // Like the constructor, it stores the provider without calling it.
    return new RetrofitModule_ProvideBearerFileDownloadRetrofitFactory(clientProvider);
  }

  /**
   * Create an instance of Retrofit for bearer file download HttpClient
   */
  public static Retrofit provideBearerFileDownloadRetrofit(OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideBearerFileDownloadRetrofit(client));
  }
}
