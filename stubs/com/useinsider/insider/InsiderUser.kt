// Stand-in for the Insider SDK's current user (com.useinsider:insider, not on Maven Central): the
// identifiers and attributes are kept in memory until logout; no Insider server is told.
package com.useinsider.insider

class InsiderUser internal constructor() {
    var identifiers: InsiderIdentifiers? = null
        private set
    val attributes = mutableMapOf<String, Any?>()

    fun login(identifiers: InsiderIdentifiers) {
        this.identifiers = identifiers
    }

    fun logout() {
        identifiers = null
        attributes.clear()
    }

    fun setEmailOptin(emailOptin: Boolean): InsiderUser = apply { attributes["email_optin"] = emailOptin }

    fun setCustomAttributeWithString(key: String, value: String): InsiderUser = apply { attributes[key] = value }

    // app: the push opt-in that the user repository sets from the stored ad-push choice.
    fun setPushOptin(pushOptin: Boolean): InsiderUser = apply { attributes["push_optin"] = pushOptin }
}
