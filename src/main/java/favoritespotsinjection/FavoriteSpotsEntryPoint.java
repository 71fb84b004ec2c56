package favoritespotsinjection;

import io.cyvenor.tada.rider.view.spot.favoritespots.FavoriteSpotsActivity;

/** Injects the dependencies of a FavoriteSpotsActivity. */
public interface FavoriteSpotsEntryPoint {
    void injectFavoriteSpotsActivity(FavoriteSpotsActivity favoriteSpotsActivity);
}
