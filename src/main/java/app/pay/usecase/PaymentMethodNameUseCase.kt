package app.pay.usecase

import app.channel.BaseUseCase
import payment3.PaymentMethod2
import app.resource.ResourceHelper
import app.util.android.isNotEmptyString
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.payment.getMainText
import kotlinx.coroutines.CoroutineDispatcher

/**
 * 라이드의 결제수단 표시 이름 계산 UseCase
 *
 * RideModel에서 결제수단 표시명을 계산합니다.
 * 우선순위:
 * 1. paymentMethodDisplayText가 있으면 우선 사용
 * 2. paymentItem의 카드/ABA 텍스트 (카드나 ABA 결제수단인 경우)
 * 3. 일반 결제수단 이름 (PaymentMethod 기반)
 */
class PaymentMethodNameUseCase(
    dispatcher: CoroutineDispatcher,
    private val resourceProvider: ResourceHelper
) : BaseUseCase<PaymentMethodNameUseCase.Param, PaymentMethodNameUseCase.Result>(dispatcher) {

    override suspend fun execute(param: Param): Result {
        val ride = param.ride
        val (displayText, method) =
            ride.paymentMethodDisplayText to ride.paymentMethod

        // 1. paymentMethodDisplayText가 있으면 우선 사용
        if (displayText != null && displayText.isNotEmptyString()) {
            // A blank display text counts as absent and falls through to the later rules.
            return Result(paymentMethodName = displayText)
        }

        // 2. paymentItem의 카드/ABA 텍스트 사용
        val (cardText, abaPayText) =
            ride.paymentItem?.cardText to ride.paymentItem?.abaPayText

        // Card or ABA text is used only when the ride's method matches it. For example, an ABA_PAY
        // ride ignores card text and uses its ABA text or the generic name.
        val paymentText = when {
            // 카드 결제인 경우
            method == PaymentMethod2.CREDITCARD &&
                    cardText != null &&
                    cardText.isNotEmptyString() -> cardText

            // ABA Pay인 경우
            method == PaymentMethod2.ABA_PAY &&
                    abaPayText != null &&
                    abaPayText.isNotEmptyString() -> abaPayText

            else -> null
        }

        if (paymentText != null) {
            return Result(paymentMethodName = paymentText)
        }

        // 3. 일반 결제수단 이름 (도메인 로직 사용)
        val paymentMethodName = getMainText(method, resourceProvider)

        // This is the last fallback, used when neither the display text nor the method-specific
        // text is present.
        return Result(paymentMethodName = paymentMethodName)
    }

    /**
     * UseCase 파라미터
     *
     * @property ride 계산할 라이드 정보
     */
    data class Param(
        val ride: RideModel
    )

    // The parameter under the name the ride detail screen uses.
    typealias RideParam = Param

    /**
     * UseCase 결과
     *
     * @property paymentMethodName 결제수단 표시명
     */
    data class Result(
        val paymentMethodName: String
    )
}
