/*
 * Immutable holder of one float rate with value-based equality and hashing.
 */
package model.rate;

public final class RateDataSourceModel {
    private final float rate;

    public RateDataSourceModel(float rate) {
        this.rate = rate;
    }

    public final float getRate() {
        return rate;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof RateDataSourceModel)) return false;
        RateDataSourceModel model = (RateDataSourceModel) object;
        // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, unlike ==.
        return Float.compare(rate, model.rate) == 0;
    }

    @Override
    public int hashCode() {
        // floatToIntBits folds all NaNs into one value, so the hash stays consistent with the
        // equality above.
        return Float.floatToIntBits(rate);
    }

    @Override
    public String toString() {
        return "RateDataSourceModel(rate=" + rate + ")";
    }
}
