package io.cyvenor.tada.common

/**
 * UI 레벨에서 처리되는 Exception 타입
 *
 * @param code 에러 코드
 * @param message 에러 메시지
 */
class UiHandleException(
    private val code: String?,
    message: String
) : Exception(message) {

    /**
     * 메시지만 있는 생성자
     */
    constructor(message: String) : this(null, message)
}
