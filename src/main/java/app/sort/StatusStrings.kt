/*
 * Each property is a getter that returns a fixed R.string id. Because they are internal
 * extensions, they are visible only inside this module and add nothing to the StringResources
 * object itself.
 */
package app.sort

import app.resource.StringResources
import io.cyvenor.tada.rider.R

// The voucher status card's strings, read through StringResources like the other texts.
internal val StringResources.codeLabel: Int get() = R.string.status_code_label
internal val StringResources.newBadge: Int get() = R.string.status_new_badge
internal val StringResources.statusDetail: Int get() = R.string.status_detail
internal val StringResources.pendingDetail: Int get() = R.string.status_pending_detail
internal val StringResources.pendingLabel: Int get() = R.string.status_pending_label
internal val StringResources.errorLabel: Int get() = R.string.status_error_label
internal val StringResources.copySuffix: Int get() = R.string.status_copy_suffix
internal val StringResources.noActionLabel: Int get() = R.string.status_no_action_label
internal val StringResources.openLabel: Int get() = R.string.status_open_label
