package app.di;

public abstract class BillBinding implements n8.e_2 {

    /**
     * Yields GetDeliveryPaymentMethods, which needs the user repository as well as the delivery
     * repository.
     */
    public static app.delivery.GetDeliveryPaymentMethods getBill(
            ProvidersModule module,
            kotlinx.coroutines.F_2 appScope,
            app.data.DeliveryRepository2 deliveryRepository,
            app.data.UserRepository userRepository) {
        app.delivery.GetDeliveryPaymentMethods result =
                module.provideDeliveryUserUseCase(appScope, deliveryRepository, userRepository);
        return n8.i_2.d(result);
    }
}
