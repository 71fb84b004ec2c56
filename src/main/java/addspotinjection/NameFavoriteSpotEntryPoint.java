package addspotinjection;

import io.cyvenor.tada.rider.view.spot.addfavoritespots.NameFavoriteSpotActivity;

/**
 * The activity component's injector for NameFavoriteSpotActivity; InjectedNameFavoriteSpotActivity casts its component to it.
 */
public interface NameFavoriteSpotEntryPoint {
    void injectNameFavoriteSpotActivity(NameFavoriteSpotActivity activity);
}
