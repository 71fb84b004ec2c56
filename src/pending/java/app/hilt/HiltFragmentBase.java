package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import k8.f_2;

import m8.b_2;
import m8.c_2;
import m8.d_2;

public abstract class HiltFragmentBase extends Fragment implements b_2 {
    /**
     * volatile lets the double-checked read in getComponentManager see a fully published manager.
     */
    private volatile f_2 componentManager;
    private final Object componentLock = new Object();
    /**
     * injected comes from g8.a_2.a on the host context, while injectedFlag makes injectIfNeeded
     * run only once.
     */
    private boolean injected = false;
    private boolean injectedFlag = false;
    private ContextWrapper componentContext;

    HiltFragmentBase(int layoutId) {
        super(layoutId);
    }

    /**
     * The body runs once per instance; later calls keep the first wrapper even if the host
     * changes.
     */
    private void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = f_2.b(super.getContext(), this);
            this.injected = g8.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object B() {
        return getComponentManager().B();
    }

    public final f_2 getComponentManager() {
        f_2 manager = this.componentManager;
        if (manager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                manager = this.componentManager;
                // Re-read under the lock so two threads never both create a manager.
                if (manager == null) {
                    manager = this.createComponentManager();
                    this.componentManager = manager;
                }
            }
        }
        return manager;
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    protected void injectIfNeeded() {
        if (!this.injectedFlag) {
            HiltFragmentBase fragment = this;
            // The flag is set before injecting, so a second onAttach overload or a re-entrant call
            // skips injection.
            this.injectedFlag = true;
            ((HiltInjectable) fragment.B()).injectFragment((SenderFragment) d_2.a(fragment));
        }
    }

    @Override
    public Context getContext() {
        // Returns null only with no host context and injected false; otherwise builds the wrapper
        // on demand.
        if (super.getContext() == null && !this.injected) {
            return null;
        }
        this.ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return j8.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureComponentContext();
        this.injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(f_2.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Passes when no wrapper exists yet or the wrapper resolves to this same activity.
        c_2.c(contextWrapper == null || f_2.d(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureComponentContext();
        this.injectIfNeeded();
    }
}
