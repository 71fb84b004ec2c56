package payment3

import java.util.Locale

/**
 * code is the string form, which can differ from the name; for example ABA_PAY is "aba_aof".
 */
enum class PaymentMethod2(val code: String) {

    CREDITCARD("creditcard"),
    TADAPAY("tadapay"),
    CASH("cash"),
    ALIPAY("alipay"),
    PIPAY("pipay"),
    PAO("pao"),
    CMCB("cmcb"),
    ALIPAY_POST("alipay_p"),
    PIPAY_POST("pipay_p"),
    MOMOPAY_POST("momo_p"),
    CORPORATE("corporate"),
    WINGPAY("wing"),
    NETSQR("netsqr"),
    OCBC_PAO("ocbc_pao"),
    ABA_PAY("aba_aof"),
    CORPORATE_CARD("corporate_card"),
    ;

    /**
     * A fixed locale makes the result the same whatever the device locale.
     */
    private val upperCode = code.uppercase(Locale.ENGLISH)

    /**
     * The id of a payment method entry is its code.
     */
    val id: String
        get() = code

    /** The code under the name the ABA account request sends it by. */
    val value: String
        get() = code

    /** The code under the names the delivery order sends it by. */
    val apiValue: String
        get() = code

    val apiName: String
        get() = code

    /** The method's label, as the payment screens show it. */
    fun getLabel(context: android.content.Context): String =
        app.fare.display.getPaymentMethodName(this, context)

    /** The method's label from the app's strings. */
    fun getPaymentMethodName(resProvider: app.resource.ResourceHelper): String =
        io.cyvenor.tada.rider.data.payment.getMainText(this, resProvider)

    companion object PaymentMethodTypeMapper {
        private val byCode = values().associateBy { it.code }

        /**
         * The method with this code, or null for a null or unknown code.
         */
        fun fromValue(code: String?): PaymentMethod2? = byCode[code]

        /**
         * The method with this code; a null or unknown code gives CASH, as getMainText labels a
         * missing method.
         */
        fun fromCode(code: String?): PaymentMethod2 = fromValue(code) ?: CASH

        /** The method with this code, under the name the product list mapper looks it up by. */
        fun getTypeObject(code: String?): PaymentMethod2? = fromValue(code)
    }
}
