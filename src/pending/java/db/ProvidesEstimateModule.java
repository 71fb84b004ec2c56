/*
 * Creates a DeleteFavoriteSpotUseCase via providePlacePreferenceUseCase on the given
 * ProvidersModule, which receives the scope, the PlaceRepositoryImpl and the PreferenceStorage in
 * that order; the result must be non-null, or NullPointerException is thrown.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.PlaceRepositoryImpl;
import kotlinx.coroutines.CoroutineScope;
import app.preferences.PreferenceStorage;
import app.ride.DeleteFavoriteSpotUseCase;

public abstract class ProvidesEstimateModule implements Factory {
  public static DeleteFavoriteSpotUseCase provideDeleteFavoriteSpotUseCase(app.di.ProvidersModule $this,
      CoroutineScope scope, PlaceRepositoryImpl placeRepository,
      PreferenceStorage preferenceStorage) {
    return Preconditions.checkNotNullFromProvides($this.providePlacePreferenceUseCase(scope, placeRepository, preferenceStorage));
  }
}
