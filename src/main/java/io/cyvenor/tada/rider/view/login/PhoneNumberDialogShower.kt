/*
 * Shows a cancelable error dialog about the phone number on the login fragment; its OK button
 * opens the issue report screen, passing the region looked up by Region.fromCode from the data's
 * country code, along with its phone.
 */
package io.cyvenor.tada.rider.view.login

import app.dialog2.MessageDialog
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.view.issuereport.IssueReportActivity
import io.cyvenor.tada.rider.model.region.Region

class PhoneNumberDialogShower(private val fragment: LoginFragment) {
    suspend fun showPhoneDialog(phoneNumberData: PhoneNumberData) {
        fragment.run {
            // requireContext throws if the fragment is detached when this runs.
            val context = requireContext()
            // The nested lets only name the three resolved strings; the OK action runs only on tap
            // and calls requireContext again at that moment, so it throws if the fragment has
            // detached by then.
            getString(R.string.common_error_title).let { title ->
                getString(R.string.rider_phone_empty_v1_1_3).let { message ->
                    getString(R.string.common_ok).let { posText ->
                        MessageDialog(
                            context,
                            title = title,
                            bodyText = message,
                            positiveText = posText,
                            positiveAction = {
                                startActivity(IssueReportActivity.createIntent(
                                    requireContext(),
                                    Region.fromCode(phoneNumberData.countryNameCode),
                                    phoneNumberData.phone)
                                )
                            },
                            cancelable = true
                        ).show()
                    }
                }
            }
        }
    }
}
