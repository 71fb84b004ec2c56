/*
 * Declares a single callback, authHasBeenInvalid, that takes no arguments and returns nothing.
 */
package io.cyvenor.tada.rider.network.legacy.api.handler;

public interface LoginEventHandler {

    void authHasBeenInvalid();
}
