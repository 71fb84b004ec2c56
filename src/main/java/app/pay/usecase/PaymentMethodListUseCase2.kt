package app.pay.usecase

import app.error.BookingOutcome
import app.channel.BaseUseCase
import app.data.PaymentMethodApi
import app.location4.FusedLocationProviderClient2
import payment3.PaymentMethod2
import app.resource.ResourceHelper
import resource.Resource
import corporate.card.CalviRiaUseCase
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.AbaAccountModel
import io.cyvenor.tada.rider.data.legacy.app.toAbaAccountModel
import io.cyvenor.tada.rider.data.legacy.easiway.CardModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import io.cyvenor.tada.rider.data.payment.getMainText
import kotlinx.coroutines.CoroutineDispatcher
import payment3.CalviRiaDomainModel

class PaymentMethodListUseCase2(
    dispatcher: CoroutineDispatcher,
    private val payDataSource: PaymentMethodApi,
    private val fetchCreditCardsUseCase: FetchPayRepositoryData,
    private val resourceProvider: ResourceHelper,
    private val getAvailablePaymentMethodUseCase: GetRegionPaymentMethodsUseCase,
    private val getDefaultPaymentMethodUseCase: DefaultPaymentMethodUseCase,
    private val getCalviRiaUseCase: CalviRiaUseCase
) : BaseUseCase<PaymentMethodListUseCase2.Param, PaymentMethodListUseCase2.Result>(dispatcher) {

    /**
     * 법인카드 정보 조회 (할당된 카드가 있으면 반환)
     */
    private suspend fun fetchCalviRia(): CalviRiaDomainModel? {
        // Any outcome other than Success, or a Success with no assigned card, gives null. A
        // Success whose data is not a Result makes this cast throw.
        val result = getCalviRiaUseCase.executeSafely(Unit)
            .let { it as? BookingOutcome.Success<*> }
            ?.data as CalviRiaUseCase.Result?
        return result?.assignedCalviRiaDomainModel?.assignedCard
    }

    /**
     * 결제수단 목록 로드
     *
     * 데이터 로드 과정:
     * 1. 사용 가능한 결제수단 조회
     * 2. 법인카드 정보 조회 (사용 가능한 경우에만)
     * 3. 카드 정보 조회
     * 4. ABA 계정 정보 조회
     * 5. PaymentItem 생성
     * 6. 기본 결제수단 정렬
     *
     * @param param FusedLocationProviderClient를 담은 파라미터
     * @return Result (PaymentItem 리스트 + 툴팁 텍스트)
     */
    override suspend fun execute(param: Param): Result {
        // 1. 사용 가능한 결제수단 조회
        val getPaymentsResult = getAvailablePaymentMethodUseCase.executeSafely(
            GetRegionPaymentMethodsUseCase.Param(
                fusedLocationProviderClient = param.fusedLocationProviderClient
            )
        )

        // If the lookup fails, the available list is empty. Then no corporate card or ABA lookup
        // runs, and only saved cards are listed.
        val availablePaymentResult = (getPaymentsResult as? Resource.Success<*>)
            ?.data as GetRegionPaymentMethodsUseCase.Result?

        val availablePayments = availablePaymentResult?.list ?: emptyList()

        // 2. 법인카드 정보 조회 (CORPORATE_CARD가 사용 가능한 경우에만)
        val calviRia = if (availablePayments.contains(PaymentMethod2.CORPORATE_CARD)) {
            // The corporate card is only fetched when CORPORATE_CARD is on offer, so a rider
            // without that option never triggers the call.
            fetchCalviRia()
        } else {
            null
        }

        // 법인카드 정보가 없으면 CORPORATE_CARD를 제외
        val filteredPayments = if (calviRia == null) {
            // CORPORATE_CARD is dropped when no card is assigned, so the entry never shows without
            // card details behind it.
            availablePayments.filter { it != PaymentMethod2.CORPORATE_CARD }
        } else {
            availablePayments
        }

        // 3. 카드 정보 조회
        val cards = fetchCreditCardsUseCase.executeSafely(Unit)
            .let { it as? Resource.Success<*> }
            ?.data as List<CardModel>? ?: emptyList()

        // 4. ABA 계정 정보 조회
        val abaAccounts = if (filteredPayments.contains(PaymentMethod2.ABA_PAY)) {
            // An ABA lookup failure is swallowed so the rest of the list still loads, just without
            // ABA accounts.
            try {
                val abaPayResponse = payDataSource.getAbaAccountList()
                abaPayResponse.map { it.toAbaAccountModel() }
            } catch (e: Exception) {
                // ABA 조회 실패 시 무시
                emptyList()
            }
        } else {
            emptyList()
        }

        // 5. PaymentItem 생성 (각 카테고리별로)
        val paymentTypeList = buildPaymentItems(
            cards = cards,
            paymentMethods = filteredPayments.filter { it != PaymentMethod2.ABA_PAY }, // ABA_PAY는 별도 처리
            abaAccounts = abaAccounts,
            calviRia = calviRia
        )

        // 6. 기본 결제수단 정렬
        val getDefaultPaymentResult = getDefaultPaymentMethodUseCase.executeSafely(
            DefaultPaymentMethodUseCase.Param(
                fusedLocationProviderClient = param.fusedLocationProviderClient
            )
        )

        // A failed default lookup leaves defaultMethod null, and the CASH id below is used
        // instead.
        val defaultPaymentResult = (getDefaultPaymentResult as? Resource.Success<*>)
            ?.data as DefaultPaymentMethodUseCase.Result?

        val defaultMethod = defaultPaymentResult?.defaultPaymentMethod

        // 기본 결제수단을 첫 번째 위치로 정렬
        val sortedPaymentTypeList = putDefaultFirst(
            paymentTypeList,
            defaultMethod?.id
                ?: PaymentMethodModel.Others(PaymentMethod2.CASH).id
        )

        // 7. ABA Pay 툴팁 처리 (사용 불가능한 경우)
        val tooltipText = if (!payDataSource.isAbaPayAvailable()) {
            // The tooltip depends only on isAbaPayAvailable, not on whether ABA_PAY is in the
            // available list.
            resourceProvider.getStringById(R.string.payment_aba_pay_not_support)
        } else {
            null
        }

        return Result(
            paymentMethodTypeList = sortedPaymentTypeList,
            tooltipText = tooltipText
        )
    }

    /**
     * PaymentItem 리스트 생성 (각 카테고리별)
     */
    private fun buildPaymentItems(
        cards: List<CardModel>,
        paymentMethods: List<PaymentMethod2>,
        abaAccounts: List<AbaAccountModel>,
        calviRia: CalviRiaDomainModel?
    ): List<PaymentMethodType> {
        // The order is saved cards, then other methods, then ABA accounts. putDefaultFirst keeps
        // this order for every item except the default.
        val paymentTypeList = mutableListOf<PaymentMethodType>()


        // 1. 카드 추가
        paymentTypeList.addAll(cards.map {
            val subText = if (it.isExpired) {
                resourceProvider.getStringById(R.string.payment_method_status_expired)
            } else {
                null
            }

            PaymentMethodType.Card(
                card = it,
                subText = subText
            )
        })

        // 2. 기타 결제수단 추가 (getMainText 사용)
        paymentTypeList.addAll(paymentMethods.map {
            val mainText = getMainText(it, resourceProvider)
            // Only the CORPORATE_CARD entry gets the card label as its detail text.
            val statusText = if (it == PaymentMethod2.CORPORATE_CARD && calviRia != null) {
                calviRia.cardLabel
            } else {
                null
            }

            val subText = if (it == PaymentMethod2.NETSQR) {
                resourceProvider.getStringById(R.string.payment_method_status_default)
            } else {
                null
            }

            PaymentMethodType.Others(
                paymentMethod = it,
                mainText = mainText,
                subText = subText,
                detailText = statusText,
                cardLast4 = calviRia?.cardLast4
            )
        })

        // 3. ABA Pay 계정 추가
        paymentTypeList.addAll(abaAccounts.map {
            val subText = if (it.isExpired) {
                resourceProvider.getStringById(R.string.payment_aba_pay_expired)
            } else {
                null
            }
            PaymentMethodType.AbaPay(
                abaAccount = it,
                subText = subText
            )
        })

        return paymentTypeList
    }

    /**
     * 기본 결제수단을 첫 번째 위치로 정렬
     */
    private fun putDefaultFirst(
        paymentTypeList: List<PaymentMethodType>,
        defaultId: String?
    ): List<PaymentMethodType> {
        // find takes the first item with this id. If nothing matches, no item is marked default
        // and the order is unchanged.
        val defaultPayment = paymentTypeList.find { it.id == defaultId }

        // 기본 결제수단은 isDefault가 true인 복사본으로 바꿔 맨 앞에 둔다
        val defaultCopy: PaymentMethodType? = when (defaultPayment) {
            is PaymentMethodType.Card -> defaultPayment.copy(isDefault = true)
            is PaymentMethodType.Others -> defaultPayment.copy(isDefault = true)
            is PaymentMethodType.AbaPay -> defaultPayment.copy(isDefault = true)
            else -> null
        }

        // Example: [CardA, CASH, Aba1] with Aba1's id gives [Aba1 (isDefault), CardA, CASH]. When
        // there is no match, nothing is filtered out.
        return listOfNotNull(defaultCopy) + paymentTypeList.filterNot { it.id == defaultCopy?.id }
    }


    /**
     * 결제수단 목록 조회 결과
     *
     * @property paymentMethodTypeList PaymentItem 리스트
     * @property tooltipText 툴팁 텍스트
     */
    data class Result(
        val paymentMethodTypeList: List<PaymentMethodType>,
        val tooltipText: String?
    )

    /**
     * 결제수단 목록 조회 파라미터
     *
     * @property fusedLocationProviderClient Location 서비스 클라이언트
     */
    // The name the payment manager builds its Param by.
    typealias FusedLocationParam = Param

    data class Param(
        val fusedLocationProviderClient: FusedLocationProviderClient2
    )
}
