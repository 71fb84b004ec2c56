/*
 * Declares how to build a booking Intent from a RideParam.
 */
package app.navigation;

import android.content.Intent;

import app.event.RideParam;

public interface BookingIntentProvider {
    Intent createBookingIntent(RideParam param);
}
