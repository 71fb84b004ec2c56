package qb

import io.cyvenor.tada.common.models.LocationInfoModel

/**
 * 최근 목적지 위치 정보
 */
data class SyroLixLocationInfoDomainModel(
    /** 위도 */
    val latitude: Double,
    /** 경도 */
    val longitude: Double,
    /** 장소 이름 */
    val name: String?,
    /** 장소명 */
    val placeName: String?,
    /** 주소 */
    val address: String?,
    /** 우편번호 */
    val postalCode: String?,
    /** 구글 플레이스 ID */
    val googlePlaceId: String?,
    /** 플레이스 ID */
    val placeId: String?,
    /** 장소 타입 */
    val placeType: Int?,
    /** 언어 */
    val language: String?,
    /** 부가 이름 */
    val subName: String?
) {
    /**
     * LocationInfoModel로 변환
     */
    fun toLocationInfoModel(): LocationInfoModel {
        // Every field except subName is copied one to one, so subName is lost in the conversion.
        // Null values pass through as null, and latitude and longitude are always set.
        return LocationInfoModel(
            latitude = latitude,
            longitude = longitude,
            name = name,
            placeName = placeName,
            address = address,
            postalCode = postalCode,
            googlePlaceId = googlePlaceId,
            placeId = placeId,
            placeType = placeType,
            language = language
        )
    }
}
