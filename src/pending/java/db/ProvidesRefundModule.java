/*
 * Supplies a BannerUseCase built by provideRideInboxUseCase on the given ProvidersModule from the
 * scope, the RideRepositoryImpl and the InboxRepository, with a null result turned into
 * NullPointerException.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.InboxRepository;
import data.RideRepositoryImpl;
import inbox.usecase.BannerUseCase;
import kotlinx.coroutines.CoroutineScope;

public abstract class ProvidesRefundModule implements Factory {
  public static BannerUseCase provideBannerUseCase(app.di.ProvidersModule $this, CoroutineScope scope,
      RideRepositoryImpl rideRepository, InboxRepository inboxRepository) {
    return Preconditions.checkNotNullFromProvides($this.provideRideInboxUseCase(scope, rideRepository, inboxRepository));
  }
}
