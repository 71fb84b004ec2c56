/*
 * Maps each account kind to a string code and a flag marking business accounts.
 */
package app.locale

enum class AccountType(
    private val code: String,
    private val business: Boolean
) {
    Personal("PERSONAL", false), Business("BUSINESS", true);

    companion object {
        private val codeMap = values().associateBy { it.code }
    }
}
