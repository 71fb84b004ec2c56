/*
 * Provides a ChatMessageStorer obtained from provideRideListUseCase on the given ProvidersModule,
 * handing it the scope and RideRepositoryImpl; a null result is rejected with
 * NullPointerException.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.RideRepositoryImpl;
import kotlinx.coroutines.CoroutineScope;
import app.ride.ChatMessageStorer;

public abstract class ProvidesDeliveryModule implements Factory {
  public static ChatMessageStorer provideChatMessageStorer(app.di.ProvidersModule $this,
      CoroutineScope scope, RideRepositoryImpl rideRepository) {
    return Preconditions.checkNotNullFromProvides($this.provideRideListUseCase(scope, rideRepository));
  }
}
