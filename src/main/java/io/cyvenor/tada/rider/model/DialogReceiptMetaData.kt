/*
 * Optional extras for a receipt dialog, both null by default.
 */
package io.cyvenor.tada.rider.model

import listener.ClickListener

class DialogReceiptMetaData(val drawableEndText: Int? = null, val clickListener: ClickListener? = null)
