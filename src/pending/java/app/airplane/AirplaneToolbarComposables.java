/*
 * Creates three composable lambdas once at class load and returns each one from a getter. Go by
 * the wrapped lambda, not the field name: emptyScreen wraps ToolbarLambda, topBar wraps
 * EmptyScreenLambda and is what getToolbar returns, and airplaneScreen wraps AirplaneScreenLambda,
 * which draws AirportScreensKt.topBar.
 */
package app.airplane;

public final class AirplaneToolbarComposables {
    public static final AirplaneToolbarComposables INSTANCE = new AirplaneToolbarComposables();
    public static kotlin.jvm.functions.Function2 emptyScreen = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1835835330, false, ToolbarLambda.INSTANCE);
    public static kotlin.jvm.functions.Function2 topBar = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1997253345, false, EmptyScreenLambda.INSTANCE);
    public static kotlin.jvm.functions.Function2 airplaneScreen = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-302079943, false, AirplaneScreenLambda.INSTANCE);

    public final kotlin.jvm.functions.Function2 getEmptyScreen() {
        return emptyScreen;
    }

    public final kotlin.jvm.functions.Function2 getToolbar() {
        return topBar;
    }

    public final kotlin.jvm.functions.Function2 getAirplaneScreen() {
        return airplaneScreen;
    }
}
