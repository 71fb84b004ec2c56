/*
 * Declares one method that receives a SelectAirportLocationActivity to inject.
 */
package app.airplane;

import io.cyvenor.tada.rider.view.airplane.SelectAirportLocationActivity;

public interface AirplaneLocationInjector {
    void inject(SelectAirportLocationActivity activity);
}
