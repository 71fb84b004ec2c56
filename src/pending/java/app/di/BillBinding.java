/*
 * Supplies GetDeliveryPaymentMethods, which the module builds in provideDeliveryUserUseCase from
 * the dispatcher together with a DeliveryRepository2 and a UserRepository.
 */
package app.di;

public abstract class BillBinding implements dagger.internal.Factory {

    public static app.delivery.GetDeliveryPaymentMethods getBill(
            ProvidersModule module,
            kotlinx.coroutines.CoroutineDispatcher appScope,
            app.data.DeliveryRepository2 deliveryRepository,
            app.data.UserRepository userRepository) {
        app.delivery.GetDeliveryPaymentMethods result =
                module.provideDeliveryUserUseCase(appScope, deliveryRepository, userRepository);
        // A non-null result passes through unchanged; a null one throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
