package app.prirevel

import io.cyvenor.tada.rider.data.legacy.easiway.PaymentType
import io.cyvenor.tada.rider.data.legacy.easiway.PurposeType

/** True unless the payment type is a corporate card or corporate pay. */
val BrariVelUiState.isNonCorporatePayment: Boolean
    get() = type !in listOf(PaymentType.CORPORATE_CARD, PaymentType.CORPORATE_PAY)

/** True when trip tags exist and either the payment is not employee pay or the ongoing purpose is business. */
val BrariVelUiState.isTripTagSelectionValid: Boolean
    get() = tripTagList.isNotEmpty() &&
        (type == PaymentType.EMPLOYEE_PAY && ongoingPurposeType == PurposeType.Business ||
            type != PaymentType.EMPLOYEE_PAY)

/**
 * True for a business purpose without a payment type, for an employee-pay business purpose
 * without trip tags, or when a trip reason is required and the payment is not an
 * employee-pay trip with a non-business purpose.
 */
val BrariVelUiState.isBrariVelValid: Boolean
    get() = (type == null && ongoingPurposeType == PurposeType.Business ||
        tripTagList.isEmpty() && type == PaymentType.EMPLOYEE_PAY &&
        ongoingPurposeType == PurposeType.Business) ||
        (
            isTripReasonRequired &&
                (type == PaymentType.EMPLOYEE_PAY && ongoingPurposeType == PurposeType.Business ||
                    type != PaymentType.EMPLOYEE_PAY)
            )

/** The purpose choice is offered unless the trip is paid by a corporate card or corporate pay. */
val BrariVelUiState.isPurposeEnabled: Boolean
    get() = isNonCorporatePayment

/** The tag section shows when a tag must be picked. */
val BrariVelUiState.isTripTagVisible: Boolean
    get() = isTripTagSelectionValid

/** The reason section shows when a reason must be given. */
val BrariVelUiState.isTripReasonVisible: Boolean
    get() = isBrariVelValid
