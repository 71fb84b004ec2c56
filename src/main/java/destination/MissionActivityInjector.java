package destination;

import io.cyvenor.tada.rider.view.mission.MissionActivity;

/**
 * Injects a MissionActivity; HiltMissionActivity casts the activity component to it.
 */
public interface MissionActivityInjector {
    void injectInto(MissionActivity activity);
}
