package app.di;

import io.cyvenor.tada.rider.datastore.datastore.TadaDataStore;
import app.data.BookingRepositoryImpl;
import n8.e_2;
import n8.i_2;

public abstract class DataStoreProvisionBinding implements e_2 {
  /**
   * Returns the BookingRepositoryImpl built from TadaDataStore; CouponRepositoryProvisionBinding
   * consumes it.
   */
  public static BookingRepositoryImpl provide(TadaDataStore dataStore) {
    return i_2.d(AppModule.Companion.createBookingRepository(dataStore));
  }
}
