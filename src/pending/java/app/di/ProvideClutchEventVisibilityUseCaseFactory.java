/*
 * Builds a ClutchEventVisibilityUseCase from a dispatcher and two repositories, the clutch and the
 * ride one, through the given ProvidersModule.
 */
package app.di;

import app.zalnobex.ClutchEventVisibilityUseCase;
import app.data.ClutchRepositoryImpl;
import app.data.RideRepositoryImpl2;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideClutchEventVisibilityUseCaseFactory implements Factory {

    public static ClutchEventVisibilityUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, ClutchRepositoryImpl clutchRepositoryImpl, RideRepositoryImpl2 rideRepositoryImpl2) {
        // The two repositories differ in type, so passing them in the wrong order would not
        // compile. A null result throws NullPointerException.
        return (ClutchEventVisibilityUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideClutchEventVisibilityUseCase(coroutineDispatcher, clutchRepositoryImpl, rideRepositoryImpl2));
    }
}
