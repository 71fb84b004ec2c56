/*
 * Carries the checked purpose type, corporate reason and corporate-pay flag as one submit event.
 */
package app.ride.form

import io.cyvenor.tada.rider.data.legacy.easiway.CorporateReasonModel
import io.cyvenor.tada.rider.data.legacy.easiway.PurposeType

data class SubmitActionEvent(val checkedPurposeType: PurposeType,val corporateReasonModel: CorporateReasonModel,val isCorporatePay:Boolean)
