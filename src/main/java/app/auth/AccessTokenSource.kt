package app.auth

/** Where the signed-in rider's access token is read from. */
interface AccessTokenSource {
    fun getAccessToken(): String?
}
