package policy

/** The policy documents the app links to. */
enum class PolicyType {
    Privacy,
    Term,
    WalletTerms
}
