package app.data.places

/**
 * 자주가는 장소 데이터 소스 모델
 *
 * @property homeLocation 집 위치 정보
 * @property officeLocation 직장 위치 정보
 * @property favoriteLocations 즐겨찾기 위치 목록 정보
 */
data class FavoriteLocationDataSourceModel(
    val homeLocation: SavedPlacesLocationInfoDataSourceModel?,
    val officeLocation: SavedPlacesLocationInfoDataSourceModel?,
    val favoriteLocations: List<SavedPlacesLocationInfoDataSourceModel>?
)
