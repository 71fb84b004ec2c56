/*
 * Callback receiving a result object together with untyped data and error maps.
 */
package app.booking2;

import java.util.Map;

public interface BookingResultListener {
  void onResult(Object result, Map data, Map errors);
}
