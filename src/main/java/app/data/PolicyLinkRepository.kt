/*
 * Builds links to policy, FAQ and regional support pages from the base URLs held by SupportLinks,
 * and reports which policy types the app lists. Each link method picks a base URL, adds locale and
 * region through Uri.Builder, and wraps the text in its own result type. The two list methods run
 * a fixed list of legacy PolicyDataType values through toPolicyType. No state is kept between
 * calls.
 */
package app.data

import android.net.Uri
import app.util.SupportLinks
import policy.FaqType
import policy.FaqUrl
import policy.PolicyList
import policy.PolicyType
import policy.PolicyUrl
import policy.RegionUrl
import links.PolicyLinkSource
import io.cyvenor.tada.rider.data.legacy.app.PolicyDataType

class PolicyLinkRepository(
) : PolicyLinkSource {

    /**
     * The locale becomes a path segment and the region a query parameter, added only when code is
     * non-null: base privacyUrl, locale en and code SG give privacyUrl/en?region=SG.
     */
    override fun getPolicyUrl(policyType: PolicyType, locale: String, code: String?): PolicyUrl {
        val uri = Uri.parse(policyBaseUrl(policyType)).buildUpon().apply {
            appendPath(locale)
            if (code != null) {
                appendQueryParameter("region", code)
            }
        }
        return PolicyUrl(uri.toString())
    }

    /**
     * The locale goes into a language query parameter, added for Safety only, so privacy-style
     * path segments are never built here.
     */
    override fun getFaqUrl(faqType: FaqType, locale: String, code: String?): FaqUrl {
        val uri = Uri.parse(faqBaseUrl(faqType)).buildUpon().apply {
            when (faqType) {
                FaqType.Safety -> appendQueryParameter("language", locale)
            }
            if (code != null) {
                appendQueryParameter("region", code)
            }
        }
        return FaqUrl(uri.toString())
    }

    /**
     * Uri.Builder encodes each value, so a city with spaces or symbols stays one parameter.
     */
    override fun getRegionUrl(locale: String, regionCode: String, city: String): RegionUrl {
        val uri = Uri.parse(SupportLinks.INSTANCE.supportUrl).buildUpon().apply {
            appendQueryParameter("region", regionCode)
            appendQueryParameter("city", city)
            appendQueryParameter("appAuthority", "RIDER_APP")
            appendQueryParameter("locale", locale)
        }
        return RegionUrl(uri.toString())
    }

    /**
     * Keeps the order Privacy, Term, WalletTerms.
     */
    override fun getPolicyList(): PolicyList {
        return PolicyList(
            listOf(
                PolicyDataType.Privacy,
                PolicyDataType.Term,
                PolicyDataType.WalletTerm
            ).map {
                toPolicyType(it)
            }
        )
    }

    /**
     * The same as getPolicyList without the wallet terms entry.
     */
    override fun getDefaultPolicyList(): PolicyList {
        return PolicyList(
            listOf(
                PolicyDataType.Privacy,
                PolicyDataType.Term
            ).map {
                toPolicyType(it)
            }
        )
    }

    /**
     * An exhaustive when expression, so a new PolicyType will not compile until it is given a base
     * URL here.
     */
    private fun policyBaseUrl(policyType: PolicyType): String {
        return when (policyType) {
            PolicyType.Privacy -> SupportLinks.INSTANCE.privacyUrl
            PolicyType.Term -> SupportLinks.INSTANCE.termsUrl
            PolicyType.WalletTerms -> SupportLinks.INSTANCE.walletTermsUrl
        }
    }

    private fun faqBaseUrl(faqType: FaqType): String {
        return when (faqType) {
            FaqType.Safety -> SupportLinks.INSTANCE.safetyUrl
        }
    }

    /**
     * The legacy WalletTerm value maps to WalletTerms.
     */
    private fun toPolicyType(type: PolicyDataType): PolicyType {
        return when (type) {
            PolicyDataType.Privacy -> PolicyType.Privacy
            PolicyDataType.Term -> PolicyType.Term
            PolicyDataType.WalletTerm -> PolicyType.WalletTerms
        }
    }

}
