package app.di;

import app.data.DeliveryRepository;
import app.data.DeliveryRepository2;
import app.preferences.PreferenceStorage;
import io.cyvenor.tada.rider.network.legacy.api.TadaApi;
import io.cyvenor.tada.rider.network.legacy.api.TadaBasicApi;
import io.cyvenor.tada.rider.network.legacy.api.TadaDeliveryApi;
import n8.e_2;
import n8.i_2;

/**
 * Needs the DeliveryRepository from DatabaseProvisionBinding, so that binding must resolve first.
 */
public abstract class DeliveryRepository2ProvisionBinding implements e_2 {
  public static DeliveryRepository2 provide(PreferenceStorage preferenceStorage, TadaBasicApi tadaBasicApi,
      TadaApi tadaApi, TadaDeliveryApi tadaDeliveryApi, DeliveryRepository deliveryDb) {
    // The three API types are distinct and go basic, main, delivery, with the database-backed
    // repository last.
    return i_2.d(AppModule.Companion.createDeliveryRepository2(preferenceStorage, tadaBasicApi, tadaApi, tadaDeliveryApi, deliveryDb));
  }
}
