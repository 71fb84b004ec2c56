package favorite

import app.data.FavoriteSpotApi

/** Whether a place is one of the rider's favourite spots. MapViewModel is given one; it calls no member of it yet. */
class FavoriteSpotsCheckUseCase(
    private val favoriteSpotApi: FavoriteSpotApi,
) {
    /**
     * The home screen runs this before it loads and ignores its outcome. The rider's home, work
     * and favourite spots are fetched again; the source keeps them on the device, where the
     * search and spot screens read them.
     */
    suspend fun execute(param: Unit) {
        favoriteSpotApi.getFavoriteSpots()
    }
}
