package app.network4

/**
 * The sign-in a screen needs before it shows; a screen names it through
 * BaseRiderActivity.getAuthType. The splash runs before any session exists.
 */
enum class AuthType {
    None,
}
