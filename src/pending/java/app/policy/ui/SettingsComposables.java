/*
 * Holds three preview bodies, each wrapped once by composableLambdaInstance with its own fixed
 * integer key and false as the second argument. The fields are public, static and not final, so
 * the instance getters return whatever the fields hold at the time of the call.
 */
package app.policy.ui;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class SettingsComposables {

    public static final SettingsComposables INSTANCE = new SettingsComposables();

    public static Function2 contentPreview = ComposableLambdaKt.composableLambdaInstance(
        1519589375,
        false,
        ContentPreviewLambda.INSTANCE
    );

    public static Function2 blankPreview = ComposableLambdaKt.composableLambdaInstance(
        1800466780,
        false,
        BlankPreviewLambda.INSTANCE
    );

    public static Function2 toolbarPreview = ComposableLambdaKt.composableLambdaInstance(
        -2047965381,
        false,
        ToolbarPreviewLambda.INSTANCE
    );

    public final Function2 getContentPreview() {
        return contentPreview;
    }

    public final Function2 getBlankPreview() {
        return blankPreview;
    }

    public final Function2 getToolbarPreview() {
        return toolbarPreview;
    }
}
