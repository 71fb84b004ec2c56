package invite;

import io.cyvenor.tada.rider.view.clutch.event.detail.invitefriends.ClutchEventInviteFriendsActivity;

/**
 * Injects the invite event's detail screen (its Hilt base casts the component to this).
 */
public interface ClutchEventInviteFriendsActivityComponent {
    void injectInviteFriends(ClutchEventInviteFriendsActivity activity);
}
