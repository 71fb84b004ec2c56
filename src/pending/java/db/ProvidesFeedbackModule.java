/*
 * Builds an EstimatedPriceUseCase by handing scope, DeliveryRepository and AnalyticsTracker to
 * provideDeliveryLoggerUseCase on the supplied ProvidersModule; if that method yields null,
 * NullPointerException is thrown instead of a return.
 */
package db;

import app.analytics.AnalyticsTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.DeliveryRepository;
import app.delivery.EstimatedPriceUseCase;
import kotlinx.coroutines.CoroutineScope;

public abstract class ProvidesFeedbackModule implements Factory {
  public static EstimatedPriceUseCase provideEstimatedPriceUseCase(app.di.ProvidersModule $this,
      CoroutineScope scope, DeliveryRepository deliveryRepository,
      AnalyticsTracker analyticsTracker) {
    return Preconditions.checkNotNullFromProvides($this.provideDeliveryLoggerUseCase(scope, deliveryRepository, analyticsTracker));
  }
}
