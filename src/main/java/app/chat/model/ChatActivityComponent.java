package app.chat.model;

import io.cyvenor.tada.rider.view.chat.ChatActivity;

/**
 * Contract for filling dependencies into an existing ChatActivity instance.
 */
public interface ChatActivityComponent {
    void injectChatActivity(ChatActivity activity);
}
