/*
 * Holds an adapter that lets a function observe LiveData, and a check that tells whether a payment
 * method is in the supported set.
 */
package payment.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import payment3.PaymentMethod2 as PaymentMethod

/**
 * Equality and hash come from the wrapped function, so two adapters around the same function count
 * as the same observer.
 */
internal class FunctionObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
            override fun onChanged(o: Any?) {
                function(o)
            }

            override fun getFunctionDelegate(): Function<*> = function

            override fun equals(other: Any?): Boolean {
                return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
            }

            override fun hashCode(): Int {
                return functionDelegate.hashCode()
            }
        }

/**
 * Returns true only for the fourteen methods listed; every other method is unsupported. The list
 * is built again on each call.
 */
fun PaymentMethod.isSupportedMethod(): Boolean {
    val supportedMethods = listOf(
        PaymentMethod.CREDITCARD, PaymentMethod.TADAPAY, PaymentMethod.CASH, PaymentMethod.ALIPAY, PaymentMethod.PAO,
        PaymentMethod.ALIPAY_POST, PaymentMethod.MOMOPAY_POST, PaymentMethod.PIPAY, PaymentMethod.WINGPAY, PaymentMethod.NETSQR, PaymentMethod.OCBC_PAO,
        PaymentMethod.CORPORATE, PaymentMethod.CORPORATE_CARD, PaymentMethod.ABA_PAY)
    return this in supportedMethods
}
