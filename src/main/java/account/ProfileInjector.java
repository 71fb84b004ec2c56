package account;

import io.cyvenor.tada.rider.view.profile.ProfileActivity;

/**
 * Contract for filling dependencies into an existing ProfileActivity instance.
 */
public interface ProfileInjector {
    void injectProfileActivity(ProfileActivity activity);
}
