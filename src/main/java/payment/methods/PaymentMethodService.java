/*
 * Coroutine-style payment API as seen from Java. Each method takes the caller's Continuation,
 * which is resumed with the typed result shown in its bound. It covers payment options, ABA
 * accounts and credit cards.
 */
package payment.methods;

import kotlin.coroutines.Continuation;

/**
 * Every call takes a Continuation $completion and returns an untyped Object.
 */
public interface PaymentMethodService {

	Object getPaymentOptions(
		Continuation<? super payment.datasource.DefaultPaymentDataSourceModel> $completion
	);

	Object getAbaAccountList(
		Continuation<? super java.util.List<app.card.AbaAccountInfo>> $completion
	);

	/**
	 * Adding and deleting accounts resume with Unit, so a successful call carries no data.
	 */
	Object addAbaAccount(
		String phoneNumber,
		String ownerName,
		Continuation<? super kotlin.Unit> $completion
	);

	Object deleteAbaAccount(
		String tpayNumber,
		Continuation<? super kotlin.Unit> $completion
	);

	Object getPaymentMethods(
		String testParam,
		Continuation<? super java.util.List<String>> $completion
	);

	Object getCreditCards(
		String country,
		Continuation<? super java.util.List<payment.datasource.CardDataSourceModel>> $completion
	);

	/**
	 * Cards are removed by their numeric user card id, while ABA accounts are removed by a tpay
	 * number string.
	 */
	Object deleteCreditCard(
		int userCreditCardId,
		Continuation<? super kotlin.Unit> $completion
	);
}
