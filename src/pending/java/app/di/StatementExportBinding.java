/*
 * Supplies a PlaceSaveUseCase built by providePlaceSaveUseCase from the dispatcher and a
 * PlaceChangeRequestRepository.
 */
package app.di;

public abstract class StatementExportBinding implements dagger.internal.Factory {

    /**
     * That repository is the type DeviceSessionBinding creates through the service locator.
     */
    public static app.usecase.place.PlaceSaveUseCase getStatementExport(
            ProvidersModule module,
            kotlinx.coroutines.CoroutineDispatcher appScope,
            placechange.repository.PlaceChangeRequestRepository placeChangeRequestRepository) {
        app.usecase.place.PlaceSaveUseCase result =
                module.providePlaceSaveUseCase(appScope, placeChangeRequestRepository);
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
