/*
 * Requires implementers to produce a ChatMessage from toFailedMessage, which takes no arguments.
 */
package io.cyvenor.tada.rider.view.chat;

public interface FailedChatMessageProvider {
    ChatMessage toFailedMessage();
}
