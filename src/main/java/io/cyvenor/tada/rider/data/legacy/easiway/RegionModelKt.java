/*
 * Supplies Singapore as the default region and maps city codes to airport codes through the
 * AirPort enum.
 */
package io.cyvenor.tada.rider.data.legacy.easiway;

import io.cyvenor.tada.rider.model.region.AirPort;
import io.cyvenor.tada.rider.model.region.Region;

public final class RegionModelKt {
    public static final Region getDefaultRegion() {
        return Region.SINGAPORE;
    }

    /**
     * Null or unlisted codes give null. HAN and HCM both resolve to AirPort.SGN's code, so "HAN"
     * and "HCM" return the same string. Matching uses String equality, so "sin" returns null.
     */
    public static final String cityCodeToAirPortCode(String cityCode) {
        if (cityCode == null) return null;
        switch (cityCode) {
            case "SIN":
                return AirPort.SIN.getCode();
            case "HAN":
            case "HCM":
                return AirPort.SGN.getCode();
            case "PNH":
                return AirPort.PNH.getCode();
            case "REP":
                return AirPort.REP.getCode();
            default:
                return null;
        }
    }
}
