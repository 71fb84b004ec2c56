/*
 * A banner effect where only detailType and detailContent are public, yet all six fields count
 * toward equality.
 */
package app.home

data class ToBanner(
    private val description: String,
    private val descriptionColor: String,
    private val type: String,
    private val content: String,
    val detailType: String,
    val detailContent: String,
) : HomeEffect
