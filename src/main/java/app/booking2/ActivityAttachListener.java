/*
 * Single-method callback that receives a BookingActivity instance through attach.
 */
package app.booking2;

import io.cyvenor.tada.rider.view.booking.BookingActivity;

public interface ActivityAttachListener {
  void attach(BookingActivity activity);
}
