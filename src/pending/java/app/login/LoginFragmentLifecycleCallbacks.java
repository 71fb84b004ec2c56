/*
 * Back-stack listener tied to one LoginActivity and FragmentManager pair, both fixed at
 * construction and exposed as public final fields. An instance is meant to be added to that
 * manager's back-stack listeners.
 */
package app.login;

import androidx.activity.BackEventCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.cyvenor.tada.rider.view.login.LoginActivity;

/**
 * Only onBackStackChanged() has behavior of its own: it passes both stored references to
 * LoginActivity.onBackStackListener. The other overrides delegate to the interface's defaults.
 */
public final class LoginFragmentLifecycleCallbacks implements FragmentManager.OnBackStackChangedListener {
    public final LoginActivity activity;
    public final FragmentManager fragmentManager;

    /**
     * The progress, start, commit and cancel hooks call the interface defaults explicitly, so they
     * behave as if they were not overridden.
     */
    @Override
    public void onBackStackChangeProgressed(BackEventCompat backEvent) {
        FragmentManager.OnBackStackChangedListener.super.onBackStackChangeProgressed(backEvent);
    }

    @Override
    public void onBackStackChangeStarted(Fragment fragment, boolean isPop) {
        FragmentManager.OnBackStackChangedListener.super.onBackStackChangeStarted(fragment, isPop);
    }

    @Override
    public void onBackStackChangeCommitted(Fragment fragment, boolean isPop) {
        FragmentManager.OnBackStackChangedListener.super.onBackStackChangeCommitted(fragment, isPop);
    }

    @Override
    public void onBackStackChangeCancelled() {
        FragmentManager.OnBackStackChangedListener.super.onBackStackChangeCancelled();
    }

    @Override
    public final void onBackStackChanged() {
        // Passes the manager captured at construction, not one looked up when the event fires, to
        // a static method on the activity class.
        LoginActivity.onBackStackListener(activity, fragmentManager);
    }

    public LoginFragmentLifecycleCallbacks(LoginActivity loginActivity, FragmentManager fragmentManager) {
        this.activity = loginActivity;
        this.fragmentManager = fragmentManager;
    }
}
