package app.di;

public abstract class DocumentBinding implements dagger.internal.Factory {

    /**
     * Yields CalviRiaUseCase, built by the module from the app scope and corporate card
     * repository.
     */
    public static corporate.card.CalviRiaUseCase getDocument(
            ProvidersModule module,
            kotlinx.coroutines.CoroutineDispatcher appScope,
            app.corporate.CalviRiaRepository calviRiaRepository) {
        corporate.card.CalviRiaUseCase result =
                module.providePaymentUseCase(appScope, calviRiaRepository);
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
