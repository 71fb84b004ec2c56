/*
 * Builds an InboxRepository from a TadaApi and PreferenceStorage by calling
 * AppModule.Companion.provideMissionRepository.
 */
package app.di;

import app.data.InboxRepository;
import app.preferences.PreferenceStorage;
import io.cyvenor.tada.rider.network.legacy.api.TadaApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class InboxRepositoryProvisionBinding implements Factory {
  public static InboxRepository provide(TadaApi api, PreferenceStorage preferenceStorage) {
    // The API client is passed first, then the storage; a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideMissionRepository(api, preferenceStorage));
  }
}
