package links

import policy.FaqType
import policy.FaqUrl
import policy.PolicyList
import policy.PolicyType
import policy.PolicyUrl
import policy.RegionUrl

/**
 * The web pages of the policies, the FAQs and the regional support page, for a locale and,
 * where known, the rider's country.
 */
interface PolicyLinkSource {
    fun getPolicyUrl(policyType: PolicyType, locale: String, code: String?): PolicyUrl

    fun getFaqUrl(faqType: FaqType, locale: String, code: String?): FaqUrl

    fun getRegionUrl(locale: String, regionCode: String, city: String): RegionUrl

    fun getPolicyList(): PolicyList

    fun getDefaultPolicyList(): PolicyList

    /** The policies shown in a restricted country: the default list, without the wallet terms. */
    fun restrictedPolicy(): PolicyList = getDefaultPolicyList()

    /** The policies shown elsewhere: the full list. */
    fun unRestrictedPolicy(): PolicyList = getPolicyList()

    /** The address of a policy, under the names the policy use case calls it by. */
    fun getPolicyUri(policyType: PolicyType, locale: String, countryCode: String?): PolicyUrl =
        getPolicyUrl(policyType, locale, countryCode)
}
