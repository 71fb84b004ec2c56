/*
 * Supplies an UnpaidRideFetcher by passing the dispatcher and RideRepositoryImpl2 to
 * provideUnpaidRideFetcher.
 */
package app.di;

public abstract class BankAccountBinding implements dagger.internal.Factory {

    public static app.ride.UnpaidRideFetcher getBankAccount(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.data.RideRepositoryImpl2 rideRepository) {
        app.ride.UnpaidRideFetcher result = module.provideUnpaidRideFetcher(appScope, rideRepository);
        // Throws NullPointerException instead of returning a null fetcher.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
