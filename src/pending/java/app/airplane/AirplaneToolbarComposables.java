package app.airplane;

public final class AirplaneToolbarComposables {
    public static final AirplaneToolbarComposables INSTANCE = new AirplaneToolbarComposables();
    /**
     * Field names and lambdas cross: emptyScreen wraps ToolbarLambda, topBar wraps
     * EmptyScreenLambda, and getToolbar returns topBar.
     */
    public static Zh.p_2 emptyScreen = Q.c_2.c(-1835835330, false, ToolbarLambda.INSTANCE);
    public static Zh.p_2 topBar = Q.c_2.c(-1997253345, false, EmptyScreenLambda.INSTANCE);
    public static Zh.p_2 airplaneScreen = Q.c_2.c(-302079943, false, AirplaneScreenLambda.INSTANCE);

    public final Zh.p_2 getEmptyScreen() {
        return emptyScreen;
    }

    public final Zh.p_2 getToolbar() {
        return topBar;
    }

    public final Zh.p_2 getAirplaneScreen() {
        return airplaneScreen;
    }
}
