/*
 * Produces a CreateAndBookDeliveryUseCase through provideDeliveryEventUseCase on the given
 * ProvidersModule, which receives a CoroutineScope, a DeliveryRepository and an AnalyticsTracker
 * in that order; a null result raises NullPointerException.
 */
package db;

import app.analytics.AnalyticsTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.DeliveryRepository;
import app.delivery.CreateAndBookDeliveryUseCase;
import kotlinx.coroutines.CoroutineScope;

public abstract class ProvidesSessionModule implements Factory {
  public static CreateAndBookDeliveryUseCase provideCreateAndBookDeliveryUseCase(
      app.di.ProvidersModule $this, CoroutineScope scope, DeliveryRepository deliveryRepository,
      AnalyticsTracker analyticsTracker) {
    return Preconditions.checkNotNullFromProvides($this.provideDeliveryEventUseCase(scope, deliveryRepository, analyticsTracker));
  }
}
