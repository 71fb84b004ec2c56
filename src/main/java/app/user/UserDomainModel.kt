/*
 * Holds the user's referralCodeBlock flag and a phone number that may be null.
 */
package app.user

data class UserDomainModel(
    val referralCodeBlock: Boolean,
    val phone: String?
)
