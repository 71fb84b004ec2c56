package app.di;

public abstract class BankAccountBinding implements n8.e_2 {

    /**
     * Yields UnpaidRideFetcher from the module, given the scope and ride repository.
     */
    public static app.ride.UnpaidRideFetcher getBankAccount(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.data.RideRepositoryImpl2 rideRepository) {
        app.ride.UnpaidRideFetcher result = module.provideUnpaidRideFetcher(appScope, rideRepository);
        return n8.i_2.d(result);
    }
}
