/*
 * Builds a RegionGatedUseCase by passing the scope, a LongSource and a ComponentBridge to
 * provideTimeCampaignUseCase on the supplied ProvidersModule, and rejects a null result with
 * NullPointerException.
 */
package db;

import anniversary.RegionGatedUseCase;
import app.bridge.ComponentBridge;
import app.bridge.LongSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;

public abstract class ProvidesVoucherModule implements Factory {
  public static RegionGatedUseCase provideRegionGatedUseCase(app.di.ProvidersModule $this,
      CoroutineScope scope, LongSource longSource, ComponentBridge componentBridge) {
    return Preconditions.checkNotNullFromProvides($this.provideTimeCampaignUseCase(scope, longSource, componentBridge));
  }
}
