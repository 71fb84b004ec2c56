/*
 * A voucher event with no data; its private constructor leaves INSTANCE as the only value.
 */
package app.codeentry

class HideLoadingState private constructor() : VoucherEvent {
    companion object {
        @JvmField
        val INSTANCE = HideLoadingState()
    }
}
