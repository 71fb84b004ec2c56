/*
 * One nullable text per field from en to jp, so callers must handle any of them being absent.
 */
package app.content

data class DescriptionDataModel(
        val en: String?,
        val km: String?,
        val zhCN: String?,
        val zhTW: String?,
        val vi: String?,
        val th: String?,
        val ko: String?,
        val jp: String?
)
