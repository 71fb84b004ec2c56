package app.di;

import app.data.InboxRepository;
import inbox.usecase.NoticesUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import app.resource.ResourceHelper;

public abstract class NoticesUseCaseProvisionBinding implements e_2 {
  public static NoticesUseCase provide(ProvidersModule instance, F_2 appScope,
      InboxRepository repository, ResourceHelper resourceHelper) {
    // ResourceHelper is passed last, after the inbox repository, matching the module method's
    // parameter order.
    return i_2.d(instance.provideNoticesUseCase(appScope, repository, resourceHelper));
  }
}
