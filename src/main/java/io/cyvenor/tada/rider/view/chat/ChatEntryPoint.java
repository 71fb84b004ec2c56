/*
 * An empty interface that declares no methods and serves only as a type.
 */
package io.cyvenor.tada.rider.view.chat;

public interface ChatEntryPoint {
}
