package app.ride.form;

import io.cyvenor.tada.rider.view.tripreason.BrariVelActivity;

/**
 * The activity component's injector for BrariVelActivity; InjectableBrariVelActivity casts its component to it.
 */
public interface BrariVelInjector {
    void injectBrariVelActivity(BrariVelActivity activity);
}
