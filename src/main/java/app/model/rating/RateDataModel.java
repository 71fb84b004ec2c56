/*
 * Immutable holder of one float rate; equality uses Float.compare, so two NaN rates are equal
 * while 0.0f and -0.0f are not, and hashCode agrees with that.
 */
package app.model.rating;

public final class RateDataModel {

    private final float rate;

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof RateDataModel) && Float.compare(this.rate, ((RateDataModel) other).rate) == 0;
    }

    public int hashCode() {
        return Float.hashCode(this.rate);
    }

    public String toString() {
        return "RateDataModel(rate=" + this.rate + ")";
    }

    public RateDataModel(float rate) {
        this.rate = rate;
    }

    public final float getRate() {
        return this.rate;
    }
}
