package app.seat;

public enum SeatType {
    BOOSTER_SEAT,
    WHEELCHAIR_SPACE;

    /**
     * Built from values(), so its order follows declaration order; reordering constants changes
     * it.
     */
    private static final Uh.a_2 entries = Uh.b_2.a(values());
}
