package policy

/** The web address of a policy document. */
data class PolicyUrl(val url: String)

/** The web address of an FAQ page. */
data class FaqUrl(val url: String)

/** The web address of the support page of a region and city. */
data class RegionUrl(val url: String)

/** The policy documents shown to the rider, in order. */
data class PolicyList(val policies: List<PolicyType>) {
    /** The same documents under the name the policy screen reads. */
    val list: List<PolicyType> get() = policies
}
