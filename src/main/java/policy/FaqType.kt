package policy

/** The FAQ pages the app links to. */
enum class FaqType {
    Safety
}
