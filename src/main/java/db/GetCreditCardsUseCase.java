/*
 * Assembles a ComponentBridge from a TadaApi and three mappers by forwarding them, unchanged and
 * in declared order, to AppModule.Companion.provideAnniversaryEventRepository.
 */
package db;

import app.bridge.ComponentBridge;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.cyvenor.tada.rider.network.legacy.api.TadaApi;
import app.mapper2.AnniversaryEventConfigMapper;
import app.mapper2.AnniversaryEventProgressMapper;
import app.mapper2.FriendMapper;

public abstract class GetCreditCardsUseCase implements Factory {
  public static ComponentBridge provideComponentBridge(TadaApi tadaApi,
      AnniversaryEventConfigMapper anniversaryEventConfigMapper,
      AnniversaryEventProgressMapper anniversaryEventProgressMapper,
      FriendMapper friendMapper) {
    // No argument is checked here; a null return from the Companion call raises
    // NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(app.di.AppModule.Companion.provideAnniversaryEventRepository(tadaApi, anniversaryEventConfigMapper, anniversaryEventProgressMapper, friendMapper));
  }
}
