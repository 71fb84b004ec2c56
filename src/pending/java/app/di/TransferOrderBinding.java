package app.di;

public abstract class TransferOrderBinding implements n8.e_2 {

    /**
     * Yields the paging source for received deliveries, which the module builds from the scope and
     * delivery repository.
     */
    public static app.delivery.ReceivedDeliveriesPagingSource getTransferOrder(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.data.DeliveryRepository2 deliveryRepository) {
        app.delivery.ReceivedDeliveriesPagingSource result = module.provideReceivedDeliveriesPagingSource(appScope, deliveryRepository);
        return n8.i_2.d(result);
    }
}
