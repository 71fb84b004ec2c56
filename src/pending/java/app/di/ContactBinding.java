package app.di;

public abstract class ContactBinding implements n8.e_2 {

    /**
     * Yields MaintenanceUseCase, which the module builds through provideInboxUseCase.
     */
    public static inbox.usecase.MaintenanceUseCase getContact(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.data.InboxRepository inboxRepository) {
        inbox.usecase.MaintenanceUseCase result = module.provideInboxUseCase(appScope, inboxRepository);
        return n8.i_2.d(result);
    }
}
