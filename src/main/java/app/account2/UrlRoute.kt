/*
 * Holds a nullable URL string; DirectRoute is the one subtype declared here.
 */
package app.account2

sealed class UrlRoute(val url: String?) {

    class DirectRoute(url: String?) : UrlRoute(url)
}
