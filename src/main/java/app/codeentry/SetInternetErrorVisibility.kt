/*
 * A voucher event carrying one flag; two events with the same visible value are equal and hash
 * alike, as a data class's would.
 */
package app.codeentry

class SetInternetErrorVisibility(val visible: Boolean) : VoucherEvent {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SetInternetErrorVisibility) {
            return false
        }
        return this.visible == other.visible
    }

    override fun hashCode(): Int {
        return this.visible.hashCode()
    }

    override fun toString(): String {
        return "SetInternetErrorVisibility(isVisible=" + this.visible + ')'
    }
}
