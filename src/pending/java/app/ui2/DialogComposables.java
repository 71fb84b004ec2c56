/*
 * Holds one shared composable lambda that wraps RadioIconContent. It is built once when the class
 * loads and is read through getLambda.
 */
package app.ui2;

import kotlin.jvm.functions.Function3;

public final class DialogComposables {
    public static final DialogComposables INSTANCE = new DialogComposables();
    public static Function3 lambda = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1898459430, false, RadioIconContent.INSTANCE);

    public final Function3 getLambda() {
        return lambda;
    }
}
