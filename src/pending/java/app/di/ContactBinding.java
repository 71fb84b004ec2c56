/*
 * Supplies a MaintenanceUseCase, which provideInboxUseCase produces from the dispatcher and
 * InboxRepository.
 */
package app.di;

public abstract class ContactBinding implements dagger.internal.Factory {

    public static inbox.usecase.MaintenanceUseCase getContact(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.data.InboxRepository inboxRepository) {
        inbox.usecase.MaintenanceUseCase result = module.provideInboxUseCase(appScope, inboxRepository);
        // A null from the module throws NullPointerException here.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
