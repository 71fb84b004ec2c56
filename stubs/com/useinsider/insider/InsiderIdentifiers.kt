// Stand-in for the Insider SDK's user identifiers (com.useinsider:insider, not on Maven Central).
package com.useinsider.insider

class InsiderIdentifiers {
    val identifiers = mutableMapOf<String, String?>()

    fun addUserID(userId: String?): InsiderIdentifiers = apply { identifiers["uuid"] = userId }

    fun addPhoneNumber(phoneNumber: String?): InsiderIdentifiers = apply { identifiers["phone_number"] = phoneNumber }

    fun addEmail(email: String?): InsiderIdentifiers = apply { identifiers["email"] = email }
}
