package app.notificationsound;

import io.cyvenor.tada.rider.view.sound.NotificationSoundActivity;

/**
 * Contract for filling dependencies into an existing NotificationSoundActivity instance.
 */
public interface NotificationSoundEntryPoint {
    void injectNotificationSoundActivity(NotificationSoundActivity activity);
}
