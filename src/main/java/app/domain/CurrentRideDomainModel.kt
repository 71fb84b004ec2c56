package app.domain

/**
 * 현재 라이드 정보를 담는 도메인 모델
 */
data class CurrentRideDomainModel(
    val ongoing: Ride?,
    val unpaid: Ride?,
    val unrated: Ride?,
    val hasFinishedRide: Boolean,
    val upcomingReservation: Ride?,
)
