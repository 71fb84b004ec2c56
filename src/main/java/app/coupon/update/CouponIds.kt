package app.coupon.update

/**
 * 쿠폰 아이디를 "|"로 감싸고 구분한 문자열로 만든다: |id1|id2|id3|
 * 비어 있으면 빈 문자열을 돌려준다.
 */
fun Set<Long>.joinCouponIds(): String {
    // An empty set gives "" rather than "||". For example, {5, 9} gives "|5|9|".
    return if (isEmpty()) {
        ""
    } else {
        joinToString(prefix = "|", postfix = "|", separator = "|")
    }

}
