package app.referral2;

/**
 * Campaign feature switch whose isEnabled is hard-coded to return true.
 */
public abstract class CampaignFlags {
    public static boolean isEnabled() {
        return true;
    }
}
