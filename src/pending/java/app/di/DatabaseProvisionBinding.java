package app.di;

import app.data.DeliveryRepository;
import io.cyvenor.tada.rider.db.TadaDatabase;
import n8.e_2;
import n8.i_2;

public abstract class DatabaseProvisionBinding implements e_2 {
  /**
   * Returns the DeliveryRepository built from TadaDatabase; DeliveryRepository2ProvisionBinding
   * takes it as deliveryDb.
   */
  public static DeliveryRepository provide(TadaDatabase db) {
    return i_2.d(AppModule.Companion.createDeliveryRepository(db));
  }
}
