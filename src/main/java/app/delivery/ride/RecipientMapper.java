/*
 * Turns the deliveries of a ride into recipient rows, one RecipientItemModel per delivery, in
 * iteration order. Both public entry points end in the Iterable overload of mapDeliveries; the
 * response overload first pulls out the response's delivery list. Each row reads the recipient
 * user, address, memo, size and parcel types from the delivery and replaces missing text with
 * empty strings. The rows collect in a presized ArrayList, and CollectionsKt.toList then returns
 * them.
 */
package app.delivery.ride;

import kotlin.collections.CollectionsKt;

import io.cyvenor.tada.rider.data.legacy.app.Delivery;
import io.cyvenor.tada.rider.data.legacy.app.DeliveryParcelTagUiModel;
import io.cyvenor.tada.rider.data.legacy.app.DeliveryRideResponse;
import io.cyvenor.tada.rider.data.legacy.app.DeliverySize;
import io.cyvenor.tada.rider.data.legacy.app.Location;
import io.cyvenor.tada.rider.data.legacy.app.RecipientItemModel;
import io.cyvenor.tada.rider.data.legacy.app.User;
import io.cyvenor.tada.rider.data.legacy.app.response.ParcelType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecipientMapper {

    /**
     * Maps a [DeliveryRideResponse] to a list of [RecipientItemModel]s.
     *
     * @param response The ride response to map.
     * @return A list of recipient item models.
     */
    public static final List<RecipientItemModel> toRecipientItems(DeliveryRideResponse response) {
        return mapDeliveries(response);
    }

    /**
     * Maps deliveries to the recipients that received them, in the same way.
     */
    public static final List<RecipientItemModel> toRecipientItems(List<Delivery> deliveries) {
        return mapDeliveries(deliveries);
    }

    /**
     * Only unwraps the response; the raw Iterable cast lets getDeliveries() feed the shared loop.
     */
    private static List<RecipientItemModel> mapDeliveries(DeliveryRideResponse response) {
        return mapDeliveries((Iterable) response.getDeliveries());
    }

    private static List<RecipientItemModel> mapDeliveries(Iterable<Delivery> deliveries) {
        // Presizes to the input's size when it is a Collection, else to 10; an empty input gives
        // an empty result.
        Collection recipients = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(deliveries, 10));

        for (Delivery delivery : deliveries) {
            String recipientName;
            User userToInfo = delivery.getUserToInfo();
            // A delivery with no recipient user yields "" for name, phone and call phone alike;
            // the user is read again before each of those fields.
            if (userToInfo != null) {
                recipientName = userToInfo.getName();
            } else {
                recipientName = null;
            }
            if (recipientName == null) {
                recipientName = "";
            }

            // Passed on unchanged, so a null location reaches the model as null, unlike the text
            // fields.
            Location recipientAddress = delivery.getLocationTo();
            String recipientDetailAddress = delivery.getLocationToDetail();
            if (recipientDetailAddress == null) {
                recipientDetailAddress = "";
            }
            userToInfo = delivery.getUserToInfo();

            String recipientPhone;
            if (userToInfo != null) {
                recipientPhone = userToInfo.getPhone();
            } else {
                recipientPhone = null;
            }

            if (recipientPhone == null) {
                recipientPhone = "";
            }

            String recipientPhoneForCall;
            userToInfo = delivery.getUserToInfo();
            if (userToInfo != null) {
                // Differs from recipientPhone: this field takes getPhoneWithoutRegion, the value
                // kept for calling.
                recipientPhoneForCall = userToInfo.getPhoneWithoutRegion();
            } else {
                recipientPhoneForCall = null;
            }
            if (recipientPhoneForCall == null) {
                recipientPhoneForCall = "";
            }
            // Stores the Integer from getStrRes after DeliverySize.fromSize converts the raw size,
            // not the raw size itself.
            Integer recipientSize = DeliverySize.Companion.fromSize(delivery.getSize()).getStrRes();

            String  recipientMemo;
            recipientMemo = delivery.getCommentToDriver();
            if (recipientMemo == null) {
                recipientMemo = "";
            }
            List<ParcelType> parcelTypes = delivery.getParcelTypes();

            ArrayList<DeliveryParcelTagUiModel> recipientParcelTags;
            // Null parcel types give a null tag list, while an empty list gives an empty one; each
            // type maps to one tag, in order.
            if (parcelTypes != null) {
                recipientParcelTags = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parcelTypes, 10));
                for (ParcelType parcelType : parcelTypes) {
                    recipientParcelTags.add(DeliveryParcelTagUiModel.Companion.toParcelTypeUiModel(parcelType));
                }
            } else {
                recipientParcelTags = null;
            }

            // The seventh and eighth constructor arguments are null for every row built here.
            recipients.add(new RecipientItemModel(recipientName, recipientAddress, recipientDetailAddress, recipientPhone, recipientPhoneForCall, recipientSize, null, null, recipientMemo, recipientParcelTags));
        }


        return CollectionsKt.toList(recipients);
    }

}
