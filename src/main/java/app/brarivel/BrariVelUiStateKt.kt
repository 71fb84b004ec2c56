/*
 * Decides from a BrariVelUiState which trip fields apply. The IfRequired helpers return the
 * entered value only when its check holds, and null otherwise.
 */
package app.brarivel

import io.cyvenor.tada.rider.data.legacy.easiway.PaymentType
import io.cyvenor.tada.rider.data.legacy.easiway.PurposeType

/**
 * A null type counts as non-corporate here, as in isNonCorporatePayment.
 */
fun BrariVelUiState.isBusinessNonCorporate(): Boolean {
  return this.type !in listOf(
      PaymentType.CORPORATE_CARD, PaymentType.CORPORATE_PAY) && this.checkedPurposeType == PurposeType.Business
}

fun BrariVelUiState.isNonCorporatePayment(): Boolean {
  return this.type !in listOf(PaymentType.CORPORATE_CARD, PaymentType.CORPORATE_PAY)
}

/**
 * Beyond those cases, isTripReasonRequired applies to every type other than EMPLOYEE_PAY, null
 * included, and to EMPLOYEE_PAY only when the ongoing purpose is Business.
 */
fun BrariVelUiState.isTripReasonNeeded(): Boolean {
  // Always needed for an ongoing business trip without payment type, or paid by employee pay without trip tags
  return (this.type == null && this.ongoingPurposeType == PurposeType.Business) ||
      (this.tripTagList.isEmpty() && this.type == PaymentType.EMPLOYEE_PAY && this.ongoingPurposeType == PurposeType.Business) ||
      (this.isTripReasonRequired &&
          (this.type == PaymentType.EMPLOYEE_PAY && this.ongoingPurposeType == PurposeType.Business ||
              this.type != PaymentType.EMPLOYEE_PAY))
}

/**
 * Uses the ongoing purpose, not checkedPurposeType. For example, EMPLOYEE_PAY with tags and an
 * ongoing Personal purpose gives false.
 */
fun BrariVelUiState.isTripTagNeeded(): Boolean {
  return this.tripTagList.isNotEmpty() &&
      (this.type == PaymentType.EMPLOYEE_PAY && this.ongoingPurposeType == PurposeType.Business ||
          this.type != PaymentType.EMPLOYEE_PAY)
}

fun BrariVelUiState.oneTimeCodeIfRequired(): String? {
  return if (this.isOneTimeCodeRequired) this.oneTimeCode else null
}

fun BrariVelUiState.tripReasonIfRequired(): String? {
  return if (this.isTripReasonNeeded()) this.tripReason else null
}

fun BrariVelUiState.selectedTripTagIfRequired(): String? {
  return if (this.isTripTagNeeded()) this.selectedTripTag else null
}
