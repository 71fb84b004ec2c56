/*
 * Produces a NoticesUseCase by passing the dispatcher, an InboxRepository and a ResourceHelper to
 * ProvidersModule.provideNoticesUseCase.
 */
package app.di;

import app.data.InboxRepository;
import inbox.usecase.NoticesUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.resource.ResourceHelper;

public abstract class NoticesUseCaseProvisionBinding implements Factory {
  public static NoticesUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      InboxRepository repository, ResourceHelper resourceHelper) {
    // The repository comes before the resource helper in the call; null results throw
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNoticesUseCase(appScope, repository, resourceHelper));
  }
}
