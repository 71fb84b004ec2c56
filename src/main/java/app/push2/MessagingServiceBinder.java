/*
 * Fills the dependencies of a GoogleMessagingService by assigning each one straight to a field of
 * the service. The fields are written from another package, so they must be public.
 */
package app.push2;

import dagger.MembersInjector;

import app.notification.PushNotificationHandler;
import app.preferences.PreferenceStorage;

import io.cyvenor.tada.rider.google.push.GoogleMessagingService;

public abstract class MessagingServiceBinder implements MembersInjector {
    /**
     * Stores the push notification handler as the service's messageHandleDelegator.
     */
    public static void bindLogger(GoogleMessagingService googleMessagingService, PushNotificationHandler pushNotificationHandler) {
        googleMessagingService.messageHandleDelegator = pushNotificationHandler;
    }

    /**
     * Stores the preference storage in the service's preference field.
     */
    public static void bindTokenStore(GoogleMessagingService googleMessagingService, PreferenceStorage preferenceStorage) {
        googleMessagingService.preference = preferenceStorage;
    }
}
