package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.DeliveryRepository;
import app.delivery.DeliveryRideTagUseCase;
import kotlinx.coroutines.F_2;

public abstract class ProvidesBookingModule implements Factory {
  public static DeliveryRideTagUseCase provideDeliveryRideTagUseCase(RemoteDataSource $this,
      F_2 scope, DeliveryRepository deliveryRepository) {
    // Delegates to provideDeliveryRepositoryUseCase on $this; a null return throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides($this.provideDeliveryRepositoryUseCase(scope, deliveryRepository));
  }
}
