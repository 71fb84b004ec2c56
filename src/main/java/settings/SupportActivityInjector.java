package settings;

import io.cyvenor.tada.rider.view.support.SupportActivity;

/**
 * The activity component's injector for SupportActivity; InjectableSupportActivity casts its component to it.
 */
public interface SupportActivityInjector {
    void injectSupportActivity(SupportActivity activity);
}
