/*
 * Supplies a MarkAsReadUseCase from the dispatcher and an InboxRepository by calling
 * ProvidersModule.provideMarkAsReadUseCase.
 */
package app.di;

import app.data.InboxRepository;
import inbox.usecase.MarkAsReadUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MarkAsReadUseCaseProvisionBinding implements Factory {
  public static MarkAsReadUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      InboxRepository repository) {
    // InboxRepository is the type that InboxRepositoryProvisionBinding supplies; null results
    // throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMarkAsReadUseCase(appScope, repository));
  }
}
