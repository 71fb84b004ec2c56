package app.domain

/**
 * 진행 상태를 나타내는 도메인 모델
 */
sealed interface ProgressStatus {
    /**
     * 아무 작업도 진행 중이지 않은 상태
     */
    object Idle: ProgressStatus

    /**
     * 작업이 성공적으로 완료된 상태
     */
    object Completed: ProgressStatus

    /**
     * 작업이 진행 중인 상태
     *
     * @param progress 진행 상황을 나타내는 문자열 메시지
     */
    data class InProgress(val progress: String): ProgressStatus

    /**
     * 작업이 실패한 상태
     */
    object Failed: ProgressStatus

    /**
     * 작업이 취소된 상태
     */
    object Cancelled: ProgressStatus
}
