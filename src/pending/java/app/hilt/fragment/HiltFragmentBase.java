package app.hilt.fragment;

import app.base.InputAwareFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.m0_2;

import m8.b_2;
import m8.c_2;
import m8.d_2;

public abstract class HiltFragmentBase extends InputAwareFragment implements b_2 {

    private ContextWrapper baseContext;

    private boolean contextReady;

    private volatile k8.f_2 componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    HiltFragmentBase(int i) {
        super(i);
    }

    /**
     * The wrapper is built only once, and contextReady is taken from the context present at that
     * moment.
     */
    private void ensureContextWrapper() {
        if (this.baseContext == null) {
            this.baseContext = k8.f_2.b(super.getContext(), this);
            this.contextReady = g8.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object B() {
        return getComponentManager().B();
    }

    // double-checked locking so the manager is created only once
    public final k8.f_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public Context getContext() {
        // Before attach, with no super context and contextReady false, this returns null instead
        // of wrapping a null context.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        ensureContextWrapper();
        return this.baseContext;
    }

    @Override
    public m0_2.b_2 getDefaultViewModelProviderFactory() {
        return j8.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper context = this.baseContext;
        boolean z = false;
        // Re-attaching is allowed only to the activity the wrapper was built from; a different
        // activity fails the check.
        if (context == null || k8.f_2.d(context) == activity) {
            z = true;
        }
        c_2.c(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with the context from k8.f_2.c rather than returned as it is.
        return onGetLayoutInflater.cloneInContext(k8.f_2.c(onGetLayoutInflater, this));
    }

    protected k8.f_2 createComponentManager() {
        return new k8.f_2(this);
    }

    protected void injectOnce() {
        // The flag is set before inject runs, so if inject throws, a later attach does not retry
        // it.
        if (!this.injected) {
            this.injected = true;
            ((FragmentComponentInjector) B()).inject((FragmentComponent) d_2.a(this));
        }
    }
}
