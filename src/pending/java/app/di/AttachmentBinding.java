package app.di;

public abstract class AttachmentBinding implements n8.e_2 {

    /**
     * Yields DeliveryDataSourceUseCase, built by the module from the app scope and delivery
     * repository.
     */
    public static app.delivery.datasource.DeliveryDataSourceUseCase getAttachment(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.data.DeliveryRepository2 deliveryRepository) {
        app.delivery.datasource.DeliveryDataSourceUseCase result = module.provideDeliveryDataSourceUseCase(appScope, deliveryRepository);
        return n8.i_2.d(result);
    }
}
