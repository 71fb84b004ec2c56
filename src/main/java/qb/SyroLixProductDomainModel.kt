package qb

/**
 * 서비스 상품 정보
 * @property carType 차종 타입
 * @property productType 상품인덱스
 * @property isFamilyProduct 패밀리
 * @property isPetProduct 반려동물
 * @property isWheelchairSpaceProduct 휠체어
 * @property isLarge 대형
 * @property rideOptionTypes 라이드 옵션 리스트
 */
data class SyroLixProductDomainModel(
    val carType: Int?,
    val productType: Int?,
    val isFamilyProduct: Boolean,
    val isPetProduct: Boolean,
    val isWheelchairSpaceProduct: Boolean,
    val isLarge: Boolean,
    val rideOptionTypes: List<Int>?
)
