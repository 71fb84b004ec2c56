package app.login;

import androidx.activity.b_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.H_2;

import io.cyvenor.tada.rider.view.login.LoginActivity;

/**
 * Only e() has behavior of its own: it passes both stored references to
 * LoginActivity.onBackStackListener. The other overrides delegate to H_2 with this instance.
 */
public final class LoginFragmentLifecycleCallbacks implements FragmentManager.n_2 {
    public final LoginActivity activity;
    public final FragmentManager fragmentManager;

    @Override
    public void a(b_2 backEvent) {
        H_2.c(this, backEvent);
    }

    @Override
    public void b(Fragment fragment, boolean isPop) {
        H_2.b(this, fragment, isPop);
    }

    @Override
    public void c(Fragment fragment, boolean isPop) {
        H_2.d(this, fragment, isPop);
    }

    @Override
    public void d() {
        H_2.a(this);
    }

    @Override
    public final void e() {
        LoginActivity.onBackStackListener(activity, fragmentManager);
    }

    /**
     * Both references are fixed at construction and stay public for the object's lifetime.
     */
    public LoginFragmentLifecycleCallbacks(LoginActivity loginActivity, FragmentManager fragmentManager) {
        this.activity = loginActivity;
        this.fragmentManager = fragmentManager;
    }
}
