/*
 * Declares presenting a list of fragments through the supplied FragmentManager.
 */
package app.navigation;

import androidx.fragment.app.FragmentManager;

import java.util.List;

public interface FragmentListPresenter {

    void showFragments(
            FragmentManager fragmentManager,
            List fragments
    );
}
