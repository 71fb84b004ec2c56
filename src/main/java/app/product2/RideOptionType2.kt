package app.product2

/**
 * 라이드 옵션 타입
 *
 * @property code 라이드 옵션 code
 */
enum class RideOptionType2(private val code: Int) {

    /** 스마트 호출 */
    SMART_CALL(0),

    /** 카시트 */
    CAR_SEAT(1),

    /** 부스터 시트 */
    BOOSTER_SEAT(2),

    /** 목적지 변경 옵션 */
    CHANGE_OF_DESTINATION(3),

    /** 유류할증료 */
    FUEL_SURCHARGE(4),

    /** 대기요금 */
    WAITING_FEE(5),

    /** 공항요금 */
    AIRPORT_FEE(6),

    /** 반려동물 (기내용 케이지) */
    PET_CARRIER(7),

    /** 반려동물 (목줄 착용) */
    PET_LEASHED(8),

    /** 기타 */
    ETC(999);

    companion object {

        /**
         * Lookup is built once from each entry's code. associateBy keeps the last entry for a
         * repeated code, so codes must stay unique.
         */
        private val valueMap = values().associateBy { it.code }

        /**
         * 타입 값으로 라이드 옵션 타입 파싱
         *
         * @param value 라이드 옵션 타입 값
         * @return 라이드 옵션 타입이 파싱된 경우 라이드 옵션 타입, 그 외 [ETC]
         */
        fun fromValue(value: Int?): RideOptionType2 {
            // A null or unlisted code, such as 42, falls back to ETC, the same as 999.
            return valueMap[value] ?: ETC
        }
    }
}
