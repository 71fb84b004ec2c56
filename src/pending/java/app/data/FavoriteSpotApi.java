package app.data;

import io.cyvenor.tada.common.models.LocationInfoModel;
import io.cyvenor.tada.rider.data.legacy.app.param.PlaceChangeRequestParam;
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel;

import Sh.d_2;

public interface FavoriteSpotApi {
    Object createFavoriteSpot(LocationInfoModel locationInfoModel, d_2 continuation);

    Object createPlaceChangeRequest(PlaceChangeRequestParam placeChangeRequestParam, d_2 continuation);

    Object deleteFavoriteSpot(String spotId, d_2 continuation);

    Object getFavoriteSpots(d_2 continuation);

    /**
     * includeSaved and forceRefresh are both booleans, and latitude and longitude both doubles, so
     * swapped arguments compile silently.
     */
    Object getNearbySpots(boolean includeSaved, double latitude, double longitude, String regionCode, boolean forceRefresh, d_2 continuation);

    Object getPlaceChangeRequestById(String requestId, d_2 continuation);

    Object getPlaceChangeRequests(int page, int size, d_2 continuation);

    Object getPlaceSuggestions(String query, String regionCode, d_2 continuation);

    Object getSavedSpots(d_2 continuation);

    Object getSpotCategories(d_2 continuation);

    /**
     * Latitude comes before longitude here, the same order as getNearbySpots.
     */
    Object reverseGeocodeSpot(double latitude, double longitude, String languageCode, d_2 continuation);

    Object saveSpot(SpotModel spotModel, d_2 continuation);

    Object searchPlaces(String query, String regionCode, String languageCode, String sessionToken, d_2 continuation);

    Object updateFavoriteSpot(String spotId, LocationInfoModel locationInfoModel, d_2 continuation);

    /**
     * Synchronous and argument-free, unlike the continuation-based calls above.
     */
    void clearSpotCache();
}
