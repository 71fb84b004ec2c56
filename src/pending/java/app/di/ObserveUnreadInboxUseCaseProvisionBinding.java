package app.di;

import app.data.InboxRepository;
import app.delivery.ObserveUnreadInboxUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ObserveUnreadInboxUseCaseProvisionBinding implements e_2 {
  public static ObserveUnreadInboxUseCase provide(ProvidersModule instance, F_2 appScope,
      InboxRepository repository) {
    // Shares InboxRepository with the notices and mark-as-read bindings, but is built by its own
    // module method.
    return i_2.d(instance.provideObserveUnreadInboxUseCase(appScope, repository));
  }
}
