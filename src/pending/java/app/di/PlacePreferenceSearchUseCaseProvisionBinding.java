/*
 * Creates a PlacePreferenceSearchUseCase by passing the dispatcher, a PlaceRepositoryImpl and
 * PreferenceStorage to ProvidersModule.providePlacePreferenceSearchUseCase.
 */
package app.di;

import app.data.PlaceRepositoryImpl;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import placesearch.PlacePreferenceSearchUseCase;
import app.preferences.PreferenceStorage;

public abstract class PlacePreferenceSearchUseCaseProvisionBinding implements Factory {
  public static PlacePreferenceSearchUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      PlaceRepositoryImpl locationRepository, PreferenceStorage preference) {
    // PlaceSearchUseCaseProvisionBinding takes the same repository type, and this binding adds
    // stored preferences; a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePlacePreferenceSearchUseCase(appScope,
        locationRepository, preference));
  }
}
