/*
 * Models reward content as three variants that share a nullable image URL and HTML body; only
 * UniqueCode adds a code, and only Normal defaults both fields to null.
 */
package app.mission.model

sealed interface RewardContent {
    val imageUrl: String?
    val contentHtml: String?

    data class Voucher(override val imageUrl: String?, override val contentHtml: String?) : RewardContent
    data class Normal(override val imageUrl: String? = null, override val contentHtml: String? = null) : RewardContent
    data class UniqueCode(override val imageUrl: String?, override val contentHtml: String?, val code: String?) : RewardContent
}
