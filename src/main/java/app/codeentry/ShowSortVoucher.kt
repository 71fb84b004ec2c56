/*
 * A voucher event that carries sheet contents, which may be null.
 */
package app.codeentry

import app.sheet.SheetContent

internal data class ShowSortVoucher(val contents: SheetContent?) : VoucherEvent
