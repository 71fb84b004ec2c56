/*
 * Declares presenting a list of dialogs through the supplied FragmentManager.
 */
package app.navigation;

import androidx.fragment.app.FragmentManager;

import java.util.List;

public interface FragmentListDialogPresenter {

    void showDialogs(
            FragmentManager fragmentManager,
            List listDialog
    );
}
