package app.di;

public abstract class TransferFeeBinding implements n8.e_2 {

    /**
     * Takes app.place.repository.LocationRepository, a different type from the one
     * OAuthSessionBinding produces.
     */
    public static app.place2.PlaceSearchUseCase getTransferFee(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.place.repository.LocationRepository locationRepository, app.place.repository.ClockRepository clockRepository) {
        app.place2.PlaceSearchUseCase result = module.provideLocationTimeUseCase(appScope, locationRepository, clockRepository);
        return n8.i_2.d(result);
    }
}
