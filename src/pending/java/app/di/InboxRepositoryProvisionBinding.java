package app.di;

import app.data.InboxRepository;
import app.preferences.PreferenceStorage;
import io.cyvenor.tada.rider.network.legacy.api.TadaApi;
import n8.e_2;
import n8.i_2;

public abstract class InboxRepositoryProvisionBinding implements e_2 {
  public static InboxRepository provide(TadaApi api, PreferenceStorage preferenceStorage) {
    // No module instance is used; AppModule.Companion builds it from the API and preference
    // storage, in that order.
    return i_2.d(AppModule.Companion.createInboxRepository(api, preferenceStorage));
  }
}
