package io.cyvenor.tada.rider.network.core.di;

import Ci.z_2;

import Nh.a_2;

import Rk.E_2;

import n8.e_2;
import n8.i_2;

/**
 * Unlike the other Retrofit factories, this one takes no converter factory, only a client.
 */
public final class RetrofitModule_ProvideBearerFileDownloadRetrofitFactory implements e_2<E_2> {
  private final a_2<z_2> clientProvider;

  public RetrofitModule_ProvideBearerFileDownloadRetrofitFactory(
      a_2<z_2> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public E_2 get() {
    // The client provider is read again on every call, and nothing is cached here.
    return provideBearerFileDownloadRetrofit(clientProvider.get());
  }

  public static RetrofitModule_ProvideBearerFileDownloadRetrofitFactory create(
      a_2<z_2> clientProvider) {
    return new RetrofitModule_ProvideBearerFileDownloadRetrofitFactory(clientProvider);
  }

  /**
   * Create an instance of Retrofit for bearer file download HttpClient
   */
  public static E_2 provideBearerFileDownloadRetrofit(z_2 client) {
    return i_2.d(RetrofitModule.INSTANCE.provideBearerFileDownloadRetrofit(client));
  }
}
