/*
 * Works out the rider's default payment method and stores it. It gathers saved cards and the
 * region's available methods through two other use cases. ABA accounts are loaded only when
 * ABA_PAY is available. Everything is merged into one list, and the entry whose id matches the
 * stored default id is picked. A missing match falls back to cash, and the result is saved
 * locally.
 */
package app.pay.usecase

import app.channel.BaseUseCase
import app.location4.FusedLocationProviderClient2
import payment3.PaymentMethod2
import app.mapping5.toPaymentMethod
import resource.Resource
import io.cyvenor.tada.rider.data.legacy.app.AbaAccountModel
import io.cyvenor.tada.rider.data.legacy.easiway.CardModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.PayRepository

class DefaultPaymentMethodUseCase constructor(
  dispatcher: CoroutineDispatcher,
  private val payRepository: PayRepository,
  private val fetchCreditCardsUseCase: FetchPayRepositoryData,
  private val getAvailablePaymentMethodUseCase: GetRegionPaymentMethodsUseCase
) : BaseUseCase<DefaultPaymentMethodUseCase.Param, DefaultPaymentMethodUseCase.Result>(dispatcher) {

  override suspend fun execute(param: Param): Result {
    return Result(resolveDefaultPaymentMethod(param))
  }

  /**
   * Rebuilds the match as a new instance of the same subtype; a null id, no match or any other
   * subtype falls to cash.
   */
  private fun findPaymentMethodById(id: String?, list: List<PaymentMethodModel>): PaymentMethodModel {
    val model = list.firstOrNull { id == it.id }
    return when (model) {
      is PaymentMethodModel.AbaPay -> PaymentMethodModel.AbaPay(model.abaAccount)
      is PaymentMethodModel.Card -> PaymentMethodModel.Card(model.card)
      is PaymentMethodModel.Others -> PaymentMethodModel.Others(model.paymentMethod)
      else -> PaymentMethodModel.Others(PaymentMethod2.CASH)
    }
  }

  private fun combinePaymentMethods(
    cards: List<CardModel>,
    others: List<PaymentMethod2>,
    abaAccounts: List<AbaAccountModel>
  ): List<PaymentMethodModel> {
    // Order matters for duplicate ids: firstOrNull picks the earliest, so cards win over other
    // methods and those over ABA accounts.
    val result = mutableListOf<PaymentMethodModel>()
    cards.forEach { result.add(PaymentMethodModel.Card(it)) }
    others.forEach { result.add(PaymentMethodModel.Others(it)) }
    abaAccounts.forEach { result.add(PaymentMethodModel.AbaPay(it)) }
    return result
  }

  private suspend fun resolveDefaultPaymentMethod(param: Param): PaymentMethodModel {
    val cardsResult = fetchCreditCardsUseCase.executeSafely(Unit)
    // A failed card fetch degrades to an empty list rather than failing the whole resolution.
    val cards = (cardsResult as? Resource.Success)?.data ?: listOf()
    val availableResult = getAvailablePaymentMethodUseCase.executeSafely(
      GetRegionPaymentMethodsUseCase.Param(
        fusedLocationProviderClient = param.fusedLocationProviderClient
      )
    )
    // The same holds for region methods: with no data, only saved cards or the cash fallback can
    // be chosen.
    val available = (availableResult as? Resource.Success)?.data?.list ?: listOf()
    val abaAccounts = try {
      if (!available.contains(PaymentMethod2.ABA_PAY)) {
        listOf()
      } else {
        payRepository.getAbaAccountList().map {
          AbaAccountModel(
            id = it.id,
            last3 = it.bindedEmail,
            expireIn = it.dateCreated
          )
        }
      }
    } catch (e: Exception) {
      // Any exception while loading ABA accounts leaves them empty instead of failing.
      listOf()
    }
    // ABA_PAY is removed from the generic methods because it appears as individual accounts; with
    // no accounts it is absent entirely.
    val others = available.filter { it != PaymentMethod2.ABA_PAY }
    val methods = combinePaymentMethods(cards, others, abaAccounts)
    val savedId = payRepository.getDefaultPaymentId()
    // For example, a stored id of a card that is no longer returned matches nothing and resolves
    // to cash; since that id differs from cash's id, the update below runs.
    val resolved = findPaymentMethodById(savedId, methods)
    val paymentMethod = resolved.toPaymentMethod()
    // The local save happens on every call, for a match and for the cash fallback alike.
    payRepository.saveLocalPaymentMethod(paymentMethod)
    // The saved id was not found and cash was used instead, so store cash as the payment option
    if (resolved.paymentMethod == PaymentMethod2.CASH &&
      savedId != PaymentMethodModel.Others(PaymentMethod2.CASH).id) {
      payRepository.updatePaymentMethod(resolved.toPaymentMethod())
    }
    return resolved
  }

  data class Param(val fusedLocationProviderClient: FusedLocationProviderClient2)
  data class Result(val defaultPaymentMethod: PaymentMethodModel)
}
