package app.policy.ui;

import Q.c_2;

import Zh.p_2;

public final class SettingsComposables {

    public static final SettingsComposables INSTANCE = new SettingsComposables();

    /**
     * Each preview is built once when the class loads and then shared. The getters below return
     * these same instances rather than new ones.
     */
    public static p_2 contentPreview = c_2.c(
        1519589375,
        false,
        ContentPreviewLambda.INSTANCE
    );

    public static p_2 blankPreview = c_2.c(
        1800466780,
        false,
        BlankPreviewLambda.INSTANCE
    );

    public static p_2 toolbarPreview = c_2.c(
        -2047965381,
        false,
        ToolbarPreviewLambda.INSTANCE
    );

    public final p_2 getContentPreview() {
        return contentPreview;
    }

    public final p_2 getBlankPreview() {
        return blankPreview;
    }

    public final p_2 getToolbarPreview() {
        return toolbarPreview;
    }
}
