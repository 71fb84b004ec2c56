package qb

import app.domain.LocationInfoDomainModel

/**
 * 최근 목적지 화면 UI 상태
 * @property destination 최근 목적지 위치 정보
 * @property wayPoints 경유지 리스트
 * @property serviceProduct 서비스 상품 정보
 */
data class SyroLixDomainUiState(
    val destination: SyroLixLocationInfoDomainModel?,
    val wayPoints: List<SyroLixLocationInfoDomainModel>?,
    val serviceProduct: SyroLixProductDomainModel
)
