/*
 * Returns a FavoriteSpotCreator obtained from providePlaceRepositoryUseCase on the supplied
 * ProvidersModule with scope and PlaceRepositoryImpl; a null result throws NullPointerException
 * instead of being returned.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.PlaceRepositoryImpl;
import kotlinx.coroutines.CoroutineScope;
import app.ride.FavoriteSpotCreator;

public abstract class ProvidesTripModule implements Factory {
  public static FavoriteSpotCreator provideFavoriteSpotCreator(app.di.ProvidersModule $this,
      CoroutineScope scope, PlaceRepositoryImpl placeRepository) {
    return Preconditions.checkNotNullFromProvides($this.providePlaceRepositoryUseCase(scope, placeRepository));
  }
}
