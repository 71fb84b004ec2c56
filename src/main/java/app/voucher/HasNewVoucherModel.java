/*
 * Immutable value holding one boolean flag, with equality, hash code and text all built from that
 * flag alone.
 */
package app.voucher;

public final class HasNewVoucherModel {
    private final boolean exist;

    public HasNewVoucherModel(boolean exist) {
        this.exist = exist;
    }

    public final boolean getExist() {
        return this.exist;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HasNewVoucherModel)) {
            return false;
        }
        // Two models are equal exactly when their flags match; null and other types are never
        // equal.
        return this.exist == ((HasNewVoucherModel) obj).exist;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.exist);
    }

    public final String toString() {
        return "HasNewVoucherDataSourceModel(exist=" + this.exist + ")";
    }
}
