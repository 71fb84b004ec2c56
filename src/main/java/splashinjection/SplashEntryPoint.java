package splashinjection;

import io.cyvenor.tada.rider.view.splash.SplashActivity;

/**
 * The activity component's injector for SplashActivity; InjectedSplashActivity casts its
 * component to it.
 */
public interface SplashEntryPoint {
    void injectSplashActivity(SplashActivity activity);
}
