package app.viewmodel.spot;

import io.cyvenor.tada.rider.view.spot.editfavoritespots.EditFavoriteSpotActivity;

/**
 * The activity component's injector for EditFavoriteSpotActivity; InjectedEditFavoriteSpotActivity casts its component to it.
 */
public interface EditFavoriteSpotEntryPoint {
    void injectEditFavoriteSpotActivity(EditFavoriteSpotActivity activity);
}
