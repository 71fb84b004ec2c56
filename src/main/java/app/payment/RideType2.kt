package app.payment

enum class RideType2(val code: Int, private val typeName: String) {
    /**
     * 앱미터 택시
     */
    APP_METER_RIDE(0, "APP_METER_RIDE"),

    /**
     * 차량 고정식 택시
     */
    CAR_METER_RIDE(1, "CAR_METER_RIDE"),

    /**
     * 일반 호출형 라이드
     */
    BASE_RIDE(10, "BASE_RIDE"),

    /**
     * 예약 라이드
     */
    RESERVED_RIDE(20, "RESERVED_RIDE"),

    /**
     * 배송
     */
    DELIVERY(100, "DELIVERY")
    ;

    companion object {
        /**
         * Maps each code to its constant. Codes must stay unique, or associateBy keeps only the
         * last entry.
         */
        private val byCode: Map<Int, RideType2> = values().associateBy { it.code }
    }
}
