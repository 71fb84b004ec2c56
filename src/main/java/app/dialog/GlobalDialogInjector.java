package app.dialog;

import io.cyvenor.tada.rider.view.dialogs.globalDialog.GlobalDialogActivity;

/**
 * Contract for filling dependencies into an existing GlobalDialogActivity instance.
 */
public interface GlobalDialogInjector {
    void inject(GlobalDialogActivity activity);
}
