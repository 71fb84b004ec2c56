package app.data;

import kotlin.collections.CollectionsKt;

import io.cyvenor.tada.rider.data.legacy.app.param.DeliveryBulkCreateAndBookParam;
import io.cyvenor.tada.rider.data.legacy.app.param.DeliveryRateParam;
import io.cyvenor.tada.rider.data.legacy.app.param.DeliveryToggleNotificationTypeParam;
import io.cyvenor.tada.rider.model.region.Region;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * deliveryId is a String in most methods but a long in getDeliveryById. getRegion returns a Region
 * directly, without suspending.
 */
public interface DeliveryApi {
    Object getReceiveDelivery(int page, int size, String startDate, String endDate, List statuses, Continuation continuation);

    Object postDeliveryRate(String deliveryId, DeliveryRateParam deliveryRateParam, Continuation continuation);

    Object getParcelLocation(String deliveryId, Continuation continuation);

    Object receiverMe(Continuation continuation);

    Object estimateDeliveryFare(List locations, String regionCode, String carType, Continuation continuation);

    Object getDeliveryById(long deliveryId, Continuation continuation);

    Object getMyDeliveryRides(int page, int size, String startDate, String endDate, String keyword, List statuses, Continuation continuation);

    /**
     * isReturn is a boxed Boolean, so it may be null.
     */
    Object getDeliveryQuote(List locations, String regionCode, Boolean isReturn, String carType, Continuation continuation);

    Object getDeliveryFeatures(boolean forceRefresh, Continuation continuation);

    Region getRegion();

    Object getSenderPaymentMethods(Continuation continuation);

    Object getDeliveryRideAsSuspend(String rideCode, boolean forceRefresh, Continuation continuation);

    Object postSenderNotificationType(String deliveryId, DeliveryToggleNotificationTypeParam deliveryToggleNotificationTypeParam, Continuation continuation);

    Object createAndBookDelivery(DeliveryBulkCreateAndBookParam deliveryBulkCreateAndBookParam, Continuation continuation);

    Object getDeliveryConfig(boolean forceRefresh, Continuation continuation);

    Object getDeliveryTag(String regionCode, List tags, Continuation continuation);

    Object getAvailableRideProducts(String senderId, String locationId, Continuation continuation);

    Object getDelivery(String deliveryId, Continuation continuation);

    Object postReceiverNotificationType(String deliveryId, DeliveryToggleNotificationTypeParam deliveryToggleNotificationTypeParam, Continuation continuation);

    Object updateDeliveryStatus(String deliveryId, long statusId, Continuation continuation);

    Object getRideParcelLocations(String rideCode, Continuation continuation);

    Object getDeliveryTracking(String deliveryId, Continuation continuation);

    // Fills in default argument values for the parameters flagged in the mask.
    public abstract class DeliveryApiDefaults {
        /**
         * Bit value 1 marks forceRefresh. When it is set, forceRefresh becomes true whatever the
         * caller passed: mask 1 with false still calls getDeliveryConfig(true, ...). With mask 0
         * the caller's value passes through.
         */
        public static Object getDeliveryConfig(DeliveryApi deliveryApi, boolean forceRefresh, Continuation continuation, int mask, Object obj) {
            if ((mask & 1) != 0) {
                forceRefresh = true;
            }
            return deliveryApi.getDeliveryConfig(forceRefresh, continuation);
        }

        /**
         * Bit value 2 marks the second argument after deliveryApi, the list. When it is set, the
         * caller's list is discarded and replaced by CollectionsKt.emptyList(). regionCode has no default and is
         * always passed through unchanged.
         */
        public static Object getDeliveryTag(DeliveryApi deliveryApi, String regionCode, List list, Continuation continuation, int mask, Object obj) {
            if ((mask & 2) != 0) {
                list = CollectionsKt.emptyList();
            }
            return deliveryApi.getDeliveryTag(regionCode, list, continuation);
        }
    }
}
