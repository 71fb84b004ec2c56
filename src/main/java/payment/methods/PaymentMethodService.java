package payment.methods;

import kotlin.coroutines.Continuation;

/**
 * Every call takes a Continuation $completion and returns an untyped Object.
 */
public interface PaymentMethodService {

	Object getPaymentOptions(
		Continuation $completion
	);

	Object getAbaAccountList(
		Continuation $completion
	);

	Object addAbaAccount(
		String phoneNumber,
		String ownerName,
		Continuation $completion
	);

	Object deleteAbaAccount(
		String tpayNumber,
		Continuation $completion
	);

	Object getPaymentMethods(
		String testParam,
		Continuation $completion
	);

	Object getCreditCards(
		String country,
		Continuation $completion
	);

	/**
	 * Cards are deleted by integer id, while ABA accounts are deleted by tpayNumber string.
	 */
	Object deleteCreditCard(
		int userCreditCardId,
		Continuation $completion
	);
}
