/*
 * Declares one suspend-style call, getMelvoRix, that takes a user id, a type and a Continuation.
 */
package app.mission.api;

import kotlin.coroutines.Continuation;

public interface MelvoRixGateway {
    Object getMelvoRix(String userId, String type, Continuation continuation);
}
