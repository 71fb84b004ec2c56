/*
 * Declares how to build the Intent for a matched ride from a ride id and an optional
 * BookingResult.
 */
package app.navigation;

import android.content.Intent;

import io.cyvenor.tada.rider.data.payment.booking.BookingResult;

public interface RideMatchedIntentProvider {

    Intent createRideMatchedIntent(
            Integer rideId,
            BookingResult bookingResult
    );

	abstract class RideMatchedIntentFactory {
		/**
		 * Bit 2 of mask marks bookingResult as left out and replaces it with null, while rideId is
		 * always passed as given. For example, mask 2 calls createRideMatchedIntent(rideId, null).
		 * A non-null handler throws instead.
		 */
		public static Intent createRideMatchedIntent(RideMatchedIntentProvider RideMatchedIntentProvider, Integer rideId, BookingResult bookingResult, int mask, Object handler) {
			if (handler == null) {
				if ((mask & 2) != 0) {
					bookingResult = null;
				}
				return RideMatchedIntentProvider.createRideMatchedIntent(rideId, bookingResult);
			}
			throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createRideMatchedIntent");
		}
	}
}
