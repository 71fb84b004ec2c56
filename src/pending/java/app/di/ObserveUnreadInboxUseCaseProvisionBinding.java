/*
 * Supplies an ObserveUnreadInboxUseCase from the dispatcher and an InboxRepository through
 * ProvidersModule.provideObserveUnreadInboxUseCase.
 */
package app.di;

import app.data.InboxRepository;
import app.delivery.ObserveUnreadInboxUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ObserveUnreadInboxUseCaseProvisionBinding implements Factory {
  public static ObserveUnreadInboxUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      InboxRepository repository) {
    // A null return is rejected with NullPointerException rather than injected.
    return Preconditions.checkNotNullFromProvides(instance.provideObserveUnreadInboxUseCase(appScope, repository));
  }
}
