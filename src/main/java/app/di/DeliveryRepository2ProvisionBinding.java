/*
 * Assembles a DeliveryRepository2 from preference storage, three API clients and a
 * DeliveryRepository, the type that DatabaseProvisionBinding.provide returns.
 */
package app.di;

import app.data.DeliveryRepository;
import app.data.DeliveryRepository2;
import app.preferences.PreferenceStorage;
import io.cyvenor.tada.rider.network.legacy.api.TadaApi;
import io.cyvenor.tada.rider.network.legacy.api.TadaBasicApi;
import io.cyvenor.tada.rider.network.legacy.api.TadaDeliveryApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DeliveryRepository2ProvisionBinding implements Factory {
  public static DeliveryRepository2 provide(PreferenceStorage preferenceStorage, TadaBasicApi tadaBasicApi,
      TadaApi tadaApi, TadaDeliveryApi tadaDeliveryApi, DeliveryRepository deliveryDb) {
    // Arguments go to AppModule.Companion.provideDeliveryRepository in the same order they are
    // declared; checkNotNullFromProvides turns a null result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideDeliveryRepository(preferenceStorage, tadaBasicApi, tadaApi, tadaDeliveryApi, deliveryDb));
  }
}
