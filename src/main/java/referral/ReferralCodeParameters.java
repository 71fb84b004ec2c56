/*
 * Immutable value holding one flag that says whether the referral code should be fetched; equality
 * and hash depend only on that flag.
 */
package referral;

/**
* @property shouldFetch 조회 여부
*/
public final class ReferralCodeParameters {

private final boolean shouldFetch;

public ReferralCodeParameters(boolean shouldFetch) {
	this.shouldFetch = shouldFetch;
}

public final boolean getShouldFetch() {
	return this.shouldFetch;
}



@Override
public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ReferralCodeParameters)) return false;
    ReferralCodeParameters other = (ReferralCodeParameters) o;
    return shouldFetch == other.shouldFetch;
    }

@Override
public int hashCode() {
    return Boolean.hashCode(shouldFetch);
    }

@Override
public String toString() {
    // The printed name differs from the class name, so logs show GetUserReferralCodeParameters.
    return "GetUserReferralCodeParameters(shouldFetch=" + shouldFetch + ")";
    }

}
