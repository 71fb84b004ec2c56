/*
 * Supplies a DeliveryDataSourceUseCase built by provideDeliveryDataSourceUseCase from the
 * dispatcher and DeliveryRepository2.
 */
package app.di;

public abstract class AttachmentBinding implements dagger.internal.Factory {

    public static app.delivery.datasource.DeliveryDataSourceUseCase getAttachment(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.data.DeliveryRepository2 deliveryRepository) {
        app.delivery.datasource.DeliveryDataSourceUseCase result = module.provideDeliveryDataSourceUseCase(appScope, deliveryRepository);
        // checkNotNullFromProvides returns its argument unchanged when it is non-null and throws
        // NullPointerException otherwise.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
