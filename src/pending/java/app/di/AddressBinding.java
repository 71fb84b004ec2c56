/*
 * Builds a GetRideParcelLocations from the dispatcher and DeliveryRepository2; the module method
 * that makes it is provideDeliveryStatusUseCase.
 */
package app.di;

public abstract class AddressBinding implements dagger.internal.Factory {

    public static app.delivery.GetRideParcelLocations getAddress(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.data.DeliveryRepository2 deliveryRepository) {
        app.delivery.GetRideParcelLocations result = module.provideDeliveryStatusUseCase(appScope, deliveryRepository);
        // A null result is rejected with a NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
