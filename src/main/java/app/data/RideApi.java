package app.data;

import io.cyvenor.tada.rider.data.legacy.app.CodEndEvent;
import io.cyvenor.tada.rider.data.legacy.app.FailedMessageListItem;
import io.cyvenor.tada.rider.data.legacy.app.MatchedRideItem;
import io.cyvenor.tada.rider.data.legacy.app.param.AppMeterProductSearchParam;
import io.cyvenor.tada.rider.data.legacy.app.param.AvailableConfigParameter;
import io.cyvenor.tada.rider.data.legacy.app.param.CalculateNewPriceParam;
import io.cyvenor.tada.rider.data.legacy.app.param.CancelPenaltyCheckParam;
import io.cyvenor.tada.rider.data.legacy.app.param.CancelRideParam;
import io.cyvenor.tada.rider.data.legacy.app.param.ConfirmChangeOfDestinationParam;
import io.cyvenor.tada.rider.data.legacy.app.param.PayRideParam;
import io.cyvenor.tada.rider.data.legacy.app.param.ReviewRideParam;
import io.cyvenor.tada.rider.data.legacy.app.param.UpdateRideParam;
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel;
import io.cyvenor.tada.rider.data.legacy.easiway.params.GetRouteRequestParam;
import io.cyvenor.tada.rider.data.legacy.easiway.params.UpdateRideLiveLocationParam;
import io.cyvenor.tada.rider.model.map.TadaLatLng;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Every method with a trailing Continuation is a Kotlin suspend function seen from Java. Its
 * Object return is either the result or the coroutine suspension marker, so Java callers must
 * handle both.
 */
public interface RideApi {
    kotlinx.coroutines.flow.Flow observeRideCount(int paymentType);

    /**
     * minStartTime and maxStartTime are boxed Long, so either may be null. This method and
     * observeRideCount take no Continuation and return without suspending.
     */
    kotlinx.coroutines.flow.Flow observeRideUpdates(int paymentType, String tripType, Long minStartTime, Long maxStartTime);

    Object updateRideLiveLocation(String tripCode, UpdateRideLiveLocationParam param, Continuation continuation);

    Object submitCodEnd(CodEndEvent event, Continuation continuation);

    Object retryFailedMessage(FailedMessageListItem message, Continuation continuation);

    Object getRideRating(String rideCode, int currentRating, Continuation continuation);

    /**
     * tripId is a long here, while getRideDriverInfo takes its tripId as a String.
     */
    Object getRideEta(String rideCode, long tripId, Continuation continuation);

    Object checkCancelPenalty(CancelPenaltyCheckParam param, Continuation continuation);

    Object cancelRide(String trip_code, CancelRideParam param, Continuation continuation);

    Object getNearbyCarTypes(Continuation continuation);

    Object getRideAsSuspend(String trip_code, Continuation continuation);

    Object checkWaitingFeeConfig(String trip_code, Continuation continuation);

    Object getAvailableConfig(AvailableConfigParameter param, boolean mobileOut, Continuation continuation);

    Object reservationCancel(String trip_code, CancelRideParam param, Continuation continuation);

    Object getAvailableCancelReason(String trip_code, Continuation continuation);

    Object getRideDriverInfo(String tripId, Continuation continuation);

    Object acceptMatchedRide(MatchedRideItem matchedRide, Continuation continuation);

    Object getRideReceipt(String trip_code, Continuation continuation);

    Object getRideStatus(String trip_code, Continuation continuation);

    Object getActiveRide(Continuation continuation);

    Object getRoute(GetRouteRequestParam param, Continuation continuation);

    Object getLocationAddress(TadaLatLng latLng, Continuation continuation);

    /**
     * Rides are looked up by a numeric rideId here, but most other methods identify a ride by a
     * String code.
     */
    Object getRideById(long rideId, Continuation continuation);

    Object cancelChangeOfDestination(String trip_code, Continuation continuation);

    Object confirmChangeOfDestination(String trip_code, ConfirmChangeOfDestinationParam param, Continuation continuation);

    Object startChangeOfDestination(String rideCode, Continuation continuation);

    Object reviewRide(String trip_code, ReviewRideParam param, Continuation continuation);

    Object getPaymentMethods(Continuation continuation);

    Object reservationRebook(String trip_code, Continuation continuation);

    Object payRide(String trip_code, PayRideParam param, Continuation continuation);

    Object checkNearbyCarTypeExists(double lat, double lng, List carTypes, Continuation continuation);

    Object getRideHistory(Continuation continuation);

    Object getRideConfig(Continuation continuation);

    Object getNearByDrivers(double lat, double lng, double radius, List carTypes, List products, int total, Continuation continuation);

    Object searchRideProduct(AppMeterProductSearchParam rideSearchParam, Continuation continuation);

    /**
     * getRegion and getCachedRegion return a RegionModel directly, without suspending.
     */
    RegionModel getRegion();

    Object updateRideAsSuspend(String rideCode, UpdateRideParam param, Continuation continuation);

    Object saveRideChatMessage(String rideCode, List texts, List photos, Continuation continuation);

    Object getProxyPhone(String driverId, Continuation continuation);

    Object calculateNewPrice(String tripCode, CalculateNewPriceParam param, Continuation continuation);

    RegionModel getCachedRegion();

    // Fills in default argument values for the parameters flagged in the mask.
    public abstract class RideApiDefaults {
        /**
         * Each set bit in mask replaces one argument with its default. Bit value 2 is the second
         * argument after rideApi, so mask 2 forces areWeTheUrls to true and mask 0 keeps the
         * caller's value. areWeTheUrls is passed on as mobileOut.
         */
        public static Object getAvailableConfig(RideApi rideApi, AvailableConfigParameter availableConfigParameter, boolean areWeTheUrls, Continuation continuation, int mask, Object obj) {
            // Only bit value 2 is tested, so any other set bit has no effect on the call.
            if ((mask & 2) != 0) {
                areWeTheUrls = true;
            }
            return rideApi.getAvailableConfig(availableConfigParameter, areWeTheUrls, continuation);
        }
    }
}
