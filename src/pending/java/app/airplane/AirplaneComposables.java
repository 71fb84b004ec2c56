package app.airplane;

public final class AirplaneComposables {
    public static final AirplaneComposables INSTANCE = new AirplaneComposables();
    /**
     * getContent returns whatever this public, non-final field holds at the time of the call.
     */
    public static Zh.p_2 topBar = Q.c_2.c(1037249227, false, AirplaneContentLambda.INSTANCE);

    public final Zh.p_2 getContent() {
        return topBar;
    }
}
