/*
 * Holds one composable lambda, built once at class load around AirplaneContentLambda, and returns
 * it from getContent.
 */
package app.airplane;

public final class AirplaneComposables {
    public static final AirplaneComposables INSTANCE = new AirplaneComposables();
    public static kotlin.jvm.functions.Function2 topBar = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1037249227, false, AirplaneContentLambda.INSTANCE);

    public final kotlin.jvm.functions.Function2 getContent() {
        return topBar;
    }
}
