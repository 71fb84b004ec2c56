package payment.methods;

import Sh.d_2;

/**
 * Every call takes a d_2 $completion and returns an untyped Object.
 */
public interface PaymentMethodService {

	Object getPaymentOptions(
		d_2 $completion
	);

	Object getAbaAccountList(
		d_2 $completion
	);

	Object addAbaAccount(
		String phoneNumber,
		String ownerName,
		d_2 $completion
	);

	Object deleteAbaAccount(
		String tpayNumber,
		d_2 $completion
	);

	Object getPaymentMethods(
		String testParam,
		d_2 $completion
	);

	Object getCreditCards(
		String country,
		d_2 $completion
	);

	/**
	 * Cards are deleted by integer id, while ABA accounts are deleted by tpayNumber string.
	 */
	Object deleteCreditCard(
		int userCreditCardId,
		d_2 $completion
	);
}
