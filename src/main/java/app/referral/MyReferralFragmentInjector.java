package app.referral;

public interface MyReferralFragmentInjector {
    /**
     * Injects the given fragment's dependencies.
     */
    void injectMyReferralFragment(MyReferralFragment fragment);
}
