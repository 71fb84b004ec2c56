/*
 * Supplies a ReceivedDeliveriesPagingSource, built by provideReceivedDeliveriesPagingSource from
 * the dispatcher and DeliveryRepository2.
 */
package app.di;

public abstract class TransferOrderBinding implements dagger.internal.Factory {

    public static app.delivery.ReceivedDeliveriesPagingSource getTransferOrder(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.data.DeliveryRepository2 deliveryRepository) {
        app.delivery.ReceivedDeliveriesPagingSource result = module.provideReceivedDeliveriesPagingSource(appScope, deliveryRepository);
        // A null result throws NullPointerException here.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
