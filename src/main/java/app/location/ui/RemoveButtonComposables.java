/*
 * Holds a shared Compose lambda for the remove button content. It is built once, when the class
 * loads, by wrapping RemoveButtonLambda.INSTANCE2, and getRemoveButtonContent returns it.
 */
package app.location.ui;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function2;

public final class RemoveButtonComposables {
    public static final RemoveButtonComposables INSTANCE = new RemoveButtonComposables();
    public static Function2 removeButtonContent = ComposableLambdaKt.composableLambdaInstance(48514752, false, RemoveButtonLambda.INSTANCE2);

    public final Function2 getRemoveButtonContent() {
        return removeButtonContent;
    }
}
