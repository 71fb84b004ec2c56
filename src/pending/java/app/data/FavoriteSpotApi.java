package app.data;

import io.cyvenor.tada.common.models.LocationInfoModel;
import io.cyvenor.tada.rider.data.legacy.app.param.PlaceChangeRequestParam;
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel;

import kotlin.coroutines.Continuation;

public interface FavoriteSpotApi {
    Object createFavoriteSpot(LocationInfoModel locationInfoModel, Continuation continuation);

    Object createPlaceChangeRequest(PlaceChangeRequestParam placeChangeRequestParam, Continuation continuation);

    Object deleteFavoriteSpot(String spotId, Continuation continuation);

    Object getFavoriteSpots(Continuation continuation);

    /**
     * includeSaved and forceRefresh are both booleans, and latitude and longitude both doubles, so
     * swapped arguments compile silently.
     */
    Object getNearbySpots(boolean includeSaved, double latitude, double longitude, String regionCode, boolean forceRefresh, Continuation continuation);

    Object getPlaceChangeRequestById(String requestId, Continuation continuation);

    Object getPlaceChangeRequests(int page, int size, Continuation continuation);

    Object getPlaceSuggestions(String query, String regionCode, Continuation continuation);

    Object getSavedSpots(Continuation continuation);

    Object getSpotCategories(Continuation continuation);

    /**
     * Latitude comes before longitude here, the same order as getNearbySpots.
     */
    Object reverseGeocodeSpot(double latitude, double longitude, String languageCode, Continuation continuation);

    Object saveSpot(SpotModel spotModel, Continuation continuation);

    Object searchPlaces(String query, String regionCode, String languageCode, String sessionToken, Continuation continuation);

    Object updateFavoriteSpot(String spotId, LocationInfoModel locationInfoModel, Continuation continuation);

    /**
     * Synchronous and argument-free, unlike the continuation-based calls above.
     */
    void clearSpotCache();
}
