package app.di;

import app.data.InboxRepository;
import inbox.usecase.MarkAsReadUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class MarkAsReadUseCaseProvisionBinding implements e_2 {
  public static MarkAsReadUseCase provide(ProvidersModule instance, F_2 appScope,
      InboxRepository repository) {
    // Only the inbox repository is needed beside appScope and the module instance.
    return i_2.d(instance.provideMarkAsReadUseCase(appScope, repository));
  }
}
