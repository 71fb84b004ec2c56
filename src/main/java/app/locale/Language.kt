package app.locale

import java.util.Locale

/**
 * An app language; code is its language tag, as the server and the locale settings take it.
 */
enum class Language(val code: String, private val nativeName: String) {
    EN("en", "English"),
    KM("km", "ភាសាខ្មែរ"),
    ZH_CN("zh-CN", "简体中文"),
    ZH_TW("zh-TW", "繁體中文"),
    VI("vi", "Tiếng Việt"),
    KO("ko", "한국어"),
    TH("th", "ไทย"),
    JA("ja", "日本語");

    fun code(): String = code

    fun languageTag(): String = code

    /**
     * The language's name in itself, as the language picker shows it.
     */
    fun title(): String = nativeName

    /** The locale of this language, for formatting numbers and dates in it. */
    val locale: Locale get() = Locale.forLanguageTag(code)

    companion object {
        /**
         * Matches a tag or code in either "zh-TW" or "zh_TW" form, ignoring case; a bare "zh" is
         * simplified Chinese. Null and unknown codes give EN.
         */
        fun fromCode(code: String?): Language {
            val tag = code?.replace('_', '-')?.lowercase(Locale.ROOT) ?: return EN
            values().find { it.code.lowercase(Locale.ROOT) == tag }?.let { return it }
            return when (tag.substringBefore('-')) {
                "zh" -> if (tag.contains("tw") || tag.contains("hk") || tag.contains("hant")) ZH_TW else ZH_CN
                else -> values().find { it.code == tag.substringBefore('-') } ?: EN
            }
        }

        fun fromLocale(locale: Locale): Language = fromCode(locale.toLanguageTag())

        /** The language of a locale, under the name the product info page uses. */
        fun from(locale: Locale): Language = fromLocale(locale)

        /** The language of a locale given as its tag, such as "ko" or "zh-TW". */
        fun fromLocale(locale: String): Language = fromCode(locale)
    }
}
