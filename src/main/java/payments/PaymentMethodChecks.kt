package payments

import paymentmethod.isWalletType
import payment3.PaymentMethod2

/** A digital wallet is the app's own wallet (TADA credits), which the rider can't delete. */
fun PaymentMethod2.isDigitalWalletPayment(): Boolean = isWalletType
