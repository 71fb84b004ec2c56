package domain.pricing

import io.cyvenor.tada.rider.R

import el.CarType
import io.cyvenor.tada.rider.data.legacy.easiway.CardBrand
import app.locale.PaymentMethod
import app.locale.ServiceType

/**
 * Returns the label resource for a car type.
 * Economy and EconomyLarge use an alternative label when [isJapan] is set.
 */
fun CarType.carTypeLabelRes(isJapan: Boolean): Int {
    // Any car type not listed falls to the plain economy label, even when isJapan is set.
    return when (this) {
        CarType.Economy -> if (isJapan) R.string.car_type_economy_alt else R.string.car_type_economy
        CarType.EconomyLarge -> if (isJapan) R.string.car_type_economy_large_alt else R.string.car_type_economy_large
        CarType.Premium -> R.string.car_type_premium
        CarType.PremiumLarge -> R.string.car_type_economy_large
        CarType.StandardTaxi -> R.string.car_type_standard_taxi
        CarType.StandardLargeTaxi -> R.string.car_type_standard_large_taxi
        CarType.PremiumTaxi -> R.string.car_type_premium_taxi
        CarType.PremiumLargeTaxi -> R.string.car_type_premium_large_taxi
        CarType.TukTuk -> R.string.car_type_tuk_tuk
        CarType.OnionTukTuk -> R.string.car_type_onion_tuk_tuk
        CarType.Bike -> R.string.car_type_bike
        CarType.PremiumBike -> R.string.car_type_premium_bike
        CarType.Remorque -> R.string.car_type_remorque
        else -> R.string.car_type_economy
    }
}

/**
 * Returns the correct label resource for a payment method + card brand combination.
 * For CREDITCARD the card brand picks the label; an unknown or missing brand
 * uses the Diners Club label.
 */
fun labelResource(paymentMethod: PaymentMethod, brand: CardBrand?): Int {
    // There is no else branch, so this when compiles only while every PaymentMethod is mapped; a
    // new value needs a label here.
    return when (paymentMethod) {
        // A null brand also reaches the else branch.
        PaymentMethod.CREDITCARD -> when (brand) {
            CardBrand.UnionPay -> R.string.payment_union_pay
            CardBrand.Visa -> R.string.payment_visa
            CardBrand.Mastercard -> R.string.payment_mastercard
            CardBrand.Amex -> R.string.payment_amex
            CardBrand.DinersClub -> R.string.payment_diners_club
            CardBrand.JCB -> R.string.payment_jcb
            else -> R.string.payment_diners_club // fallback: Diners Club
        }
        PaymentMethod.CASH -> R.string.payment_cash
        PaymentMethod.TADAPAY -> R.string.payment_app_pay
        PaymentMethod.ALIPAY_POST, PaymentMethod.ALIPAY -> R.string.payment_alipay
        PaymentMethod.PIPAY_POST, PaymentMethod.PIPAY -> R.string.payment_pipay
        PaymentMethod.OCBC_PAO, PaymentMethod.PAO -> R.string.payment_pao
        PaymentMethod.CMCB -> R.string.payment_cmcb
        PaymentMethod.MOMOPAY_POST -> R.string.payment_momo_pay
        PaymentMethod.CORPORATE_CARD, PaymentMethod.CORPORATE -> R.string.payment_corporate
        PaymentMethod.WINGPAY -> R.string.payment_wing_pay
        PaymentMethod.NETSQR -> R.string.payment_nets_qr
        PaymentMethod.ABA_PAY -> R.string.payment_aba_pay
    }
}

/**
 * Returns the product label resource.
 * Promo and corporate take precedence, then the fixed labels of special
 * product types; all other product types use the car type's label.
 */
fun productLabelRes(
    productType: ServiceType,
    carType: CarType,
    isPromo: Boolean,
    isJapan: Boolean,
    isCorporate: Boolean
): Int {
    // Order matters: promo wins over corporate, and both win over the product type and car type.
    if (isPromo) {
        return R.string.product_promo
    }
    if (isCorporate) {
        return R.string.product_corporate
    }
    // Only this branch uses carType and isJapan; the listed product types ignore them.
    return when (productType) {
        ServiceType.Any -> R.string.product_any
        ServiceType.IONTada -> R.string.product_ion
        ServiceType.StudentFleet -> R.string.product_student_fleet
        ServiceType.Delivery -> R.string.product_delivery
        else -> carType.carTypeLabelRes(isJapan)
    }
}
