/*
 * Singleton of fixed https page URLs, each built once at class initialization by joining
 * ApiConfig.baseDomain with a fixed path.
 */
package app.util;

import config.ApiConfig;

public final class SupportLinks {
    public static final SupportLinks INSTANCE = new SupportLinks();
    /**
     * The three policy pages use a policy subdomain of the base domain. The other four are paths
     * on the base domain itself. Because all seven are static finals computed once, a later change
     * to ApiConfig.baseDomain is not reflected.
     */
    private static final String termsUrl = "https://policy." + ApiConfig.baseDomain + "/tada_terms";
    private static final String privacyUrl = "https://policy." + ApiConfig.baseDomain + "/tada_privacy";
    private static final String walletTermsUrl = "https://policy." + ApiConfig.baseDomain + "/wallet_terms";
    private static final String faqUrl = "https://" + ApiConfig.baseDomain + "/faq/rider";
    private static final String helpCenterUrl = "https://" + ApiConfig.baseDomain + "/help-center";
    private static final String safetyUrl = "https://" + ApiConfig.baseDomain + "/safety/rider";
    private static final String supportUrl = "https://" + ApiConfig.baseDomain + "/support-page";

    private SupportLinks() {
    }

    public final String getFaqUrl() {
        return faqUrl;
    }

    public final String getPrivacyUrl() {
        return privacyUrl;
    }

    public final String getTermsUrl() {
        return termsUrl;
    }

    public final String getWalletTermsUrl() {
        return walletTermsUrl;
    }

    public final String getHelpCenterUrl() {
        return helpCenterUrl;
    }

    public final String getSafetyUrl() {
        return safetyUrl;
    }

    public final String getSupportUrl() {
        return supportUrl;
    }
}
