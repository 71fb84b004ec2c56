package io.cyvenor.tada.rider.model.region;

import Uh.a_2;
import Uh.b_2;

/**
 * The constant name and its code differ in case. SIN.name() gives "SIN", while SIN.getCode() gives
 * "sin".
 */
public enum AirPort {
    SIN("sin"),
    SGN("sgn"),
    PNH("pnh"),
    REP("rep");

    private static final a_2 $ENTRIES = b_2.a(values());
    /**
     * Each constant has its own lowercase three-letter code, and no two codes repeat.
     */
    private final String code;

    AirPort(String code) {
        this.code = code;
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    public final String getCode() {
        return this.code;
    }
}
