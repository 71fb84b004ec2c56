package app.ride.form

import io.cyvenor.tada.rider.R

/**
 * 입력 필드의 유효성 검증 상태
 */
sealed interface FieldValidation {
    /**
     * 검증 대상이 아닌 상태
     * - 에러 메시지 미표시
     * - 아이콘: 없음
     */
    object Hidden : FieldValidation

    /**
     * 초기 상태 또는 미입력 상태
     * - 에러 메시지 미표시
     * - 아이콘: ic_sms_success
     */
    object Neutral : FieldValidation

    /**
     * 검증 실패 상태
     * @param errorMessage 사용자에게 표시할 에러 메시지
     * - 아이콘: ic_exclamation_solid
     */
    data class InValid(val errorMessage: String?) : FieldValidation

    /**
     * 검증 성공 상태
     * - 에러 메시지 미표시
     * - 아이콘: ic_sms_success
     */
    object Valid : FieldValidation

    /**
     * Neutral and Valid share the success icon, so the icon alone cannot tell an empty field from
     * a valid one.
     */
    val iconRes: Int?
        get() = when (this) {
            Hidden -> null
            Neutral, Valid -> R.drawable.ic_sms_success
            is InValid -> R.drawable.ic_exclamation_solid
        }

    /**
     * Only InValid yields text, and its message may still be null.
     */
    val errorText: String?
        get() = when (this) {
            Hidden, Neutral, Valid -> null
            is InValid -> errorMessage
        }
}
