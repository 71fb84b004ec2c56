package driverwaitinjection;

import io.cyvenor.tada.rider.view.main.driverwait.DriverWaitActivity;

/**
 * Fills the @Inject fields of the driver-wait screen; DriverWaitActivityBase casts the application's component to it.
 */
public interface DriverWaitActivityInjector {
    void inject(DriverWaitActivity driverWaitActivity);
}
