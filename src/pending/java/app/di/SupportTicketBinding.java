package app.di;

public abstract class SupportTicketBinding implements n8.e_2 {

    /**
     * Builds LocationUseCase from app.place.repository.LocationRepository, the same type
     * TransferFeeBinding takes.
     */
    public static app.place2.LocationUseCase getSupportTicket(
            ProvidersModule module,
            kotlinx.coroutines.F_2 appScope,
            app.place.repository.LocationRepository locationRepository) {
        app.place2.LocationUseCase result = module.provideLocationUseCase(appScope, locationRepository);
        return n8.i_2.d(result);
    }
}
