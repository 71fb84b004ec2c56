package app.domain

/**
 * 위치 표시용 라벨 유틸리티
 *
 * 우선순위: name → address → "" (모델이 null이면 빈 문자열)
 */
fun LocationInfoDomainModel?.displayLabel(): String {
    if (this == null) return ""
    // A blank name, or the literal text "null", falls back to the address.
    val primary = name?.takeIf { it.isNotBlank() && it != "null" }
    return primary ?: address.orEmpty()
}
