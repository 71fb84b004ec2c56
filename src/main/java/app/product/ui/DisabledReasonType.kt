package app.product.ui

/**
 * Why a ride product can't be chosen; a product with none of these is selectable. The list
 * mapper names it UnavailableReason and the product model RiderDisabledReasonType.
 */
enum class DisabledReasonType {
    SmartCall,
    Coupon,
    AdvancedBooking,
    BusinessPurpose,
    Corporate,
    PaymentMethod,
}

typealias UnavailableReason = DisabledReasonType

typealias RiderDisabledReasonType = DisabledReasonType
