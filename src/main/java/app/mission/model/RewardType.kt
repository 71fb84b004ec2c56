package app.mission.model

/**
 * 活动奖励类型
 */
enum class RewardType(private val code: String) {
    /** 人工奖励 */
    MANUAL("6"),

    /** 推广码奖励 */
    PROMOTION("7"),

    /** 独家奖励 */
    PARTNER_UNIQUE_REWARD("8"),

    /** 上传码奖励 */
    UPLOADED_VOUCHERS("9"),
    ;

    companion object {
        private val codeMap = entries.associateBy { it.code }

        fun fromCode(code: String?): RewardType {
            // Null or unknown codes fall back to MANUAL instead of failing.
            return codeMap[code] ?: MANUAL
        }
    }
}
