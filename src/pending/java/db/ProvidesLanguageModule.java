/*
 * Returns the EventDispatcher that provideEventLoggerUseCase on the supplied ProvidersModule
 * builds from an AnalyticsTracker alone; it takes no CoroutineScope, and a null result throws.
 */
package db;

import app.analytics.AnalyticsTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.eventlog.EventDispatcher;

public abstract class ProvidesLanguageModule implements Factory {
  public static EventDispatcher provideEventDispatcher(app.di.ProvidersModule $this,
      AnalyticsTracker analyticsTracker) {
    return Preconditions.checkNotNullFromProvides($this.provideEventLoggerUseCase(analyticsTracker));
  }
}
