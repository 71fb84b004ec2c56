/*
 * A HomeEffect that carries six strings: name, address, detail, place id, query and source.
 */
package app.home

data class OpenSearch(
    val name: String,
    val address: String,
    val detail: String,
    val placeId: String,
    val query: String,
    val source: String
) : HomeEffect
