package app.di;

public abstract class StatementExportBinding implements n8.e_2 {

    /**
     * Needs the PlaceChangeRequestRepository that DeviceSessionBinding produces, and yields
     * PlaceSaveUseCase from the module.
     */
    public static app.usecase.place.PlaceSaveUseCase getStatementExport(
            ProvidersModule module,
            kotlinx.coroutines.F_2 appScope,
            placechange.repository.PlaceChangeRequestRepository placeChangeRequestRepository) {
        app.usecase.place.PlaceSaveUseCase result =
                module.providePlaceSaveUseCase(appScope, placeChangeRequestRepository);
        return n8.i_2.d(result);
    }
}
