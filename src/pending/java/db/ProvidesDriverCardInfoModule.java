/*
 * Builds a GetDriverCardInfoUseCase by passing a CoroutineScope, a RateRepositoryImpl and an
 * AnalyticsTracker, in that order, to provideDriverCardInfoUseCase on the supplied
 * ProvidersModule. A null result is not returned; it raises NullPointerException.
 */
package db;

import app.analytics.AnalyticsTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.RateRepositoryImpl;
import io.cyvenor.tada.rider.core.domain.ride.GetDriverCardInfoUseCase;
import kotlinx.coroutines.CoroutineScope;

public abstract class ProvidesDriverCardInfoModule implements Factory {
  public static GetDriverCardInfoUseCase provideGetDriverCardInfoUseCase(app.di.ProvidersModule $this,
      CoroutineScope scope, RateRepositoryImpl rateRepository,
      AnalyticsTracker analyticsTracker) {
    return Preconditions.checkNotNullFromProvides($this.provideDriverCardInfoUseCase(scope, rateRepository, analyticsTracker));
  }
}
