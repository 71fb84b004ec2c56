package home;

import io.cyvenor.tada.rider.feature.main.gnb.MainActivity;

/**
 * MainActivity's injector: the activity component fills its fields (GnbComponentActivity casts the
 * component to it).
 */
public interface IconSlot {
    void inject(MainActivity activity);
}
