package app.product2

/**
 * 라이드 옵션 도메인 모델
 *
 * @property id ID
 * @property _type 라이드 옵션 타입
 * @property price 라이드 옵션 가격
 * @property currency 라이드 옵션 화폐 단위
 * @property originalPrice 라이드 옵션 할인 적용 전 가격
 * @property name 라이드 옵션 이름
 * @property shouldDisplayOnFindingRidePage 라이드 옵션 라이드 요청 페이지 표시 여부
 * @property shouldDisplayOnOngoingRideDetail 라이드 옵션 라이드 상세 페이지 표시 여부
 */
data class RideOptionDomainModel(
    val id: Long?,
    val _type: Int,
    val price: Double,
    val currency: String?,
    val originalPrice: Double?,
    val name: String?,
    val shouldDisplayOnFindingRidePage: Boolean,
    val shouldDisplayOnOngoingRideDetail: Boolean
) {

    /**
     * 라이드 옵션 타입
     */
    val rideOptionType: RideOptionType2
        get() = RideOptionType2.fromValue(_type)

    // The raw option type under the name the product and booking mappers read.
    val type: Int get() = _type
}
