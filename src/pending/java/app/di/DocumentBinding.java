package app.di;

public abstract class DocumentBinding implements n8.e_2 {

    /**
     * Yields CalviRiaUseCase, built by the module from the app scope and corporate card
     * repository.
     */
    public static corporate.card.CalviRiaUseCase getDocument(
            ProvidersModule module,
            kotlinx.coroutines.F_2 appScope,
            app.corporate.CalviRiaRepository calviRiaRepository) {
        corporate.card.CalviRiaUseCase result =
                module.providePaymentUseCase(appScope, calviRiaRepository);
        return n8.i_2.d(result);
    }
}
