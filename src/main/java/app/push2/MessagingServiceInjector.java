/*
 * Declares the single entry point that fills a GoogleMessagingService's dependencies.
 */
package app.push2;

import io.cyvenor.tada.rider.google.push.GoogleMessagingService;

public interface MessagingServiceInjector {
    void inject(GoogleMessagingService service);
}
