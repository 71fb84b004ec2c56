package ui.model;

import app.map.MapFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import io.cyvenor.tada.rider.view.history.tripdetail.TripDetailFragment;

/**
 * Creates its component manager lazily and injects at most once per instance.
 */
public abstract class InjectableFragment extends MapFragment implements m8.b_2 {

	private ContextWrapper componentContext;
	private boolean contextInjected;
	private volatile k8.f_2 componentManager;
	private final Object componentManagerLock;
	private boolean injected;

	public InjectableFragment() {
		componentManagerLock = new Object();
		injected = false;
	}

	/**
	 * Builds the wrapper once; later calls keep the first wrapper even if the base context
	 * changes.
	 */
	private void injectIfNeeded() {
		if(this.componentContext == null) {
			this.componentContext = k8.f_2.b(
				super.getContext(),
				this
			);
			this.contextInjected = g8.a_2.a(super.getContext());
		}
	}

	@Override
	public final Object B() {
		return getComponentManager().B();
	}

	/**
	 * The volatile field lets the unlocked first read see a fully built manager, and the lock
	 * ensures only one manager is created.
	 */
	public final k8.f_2 getComponentManager() {
		if(this.componentManager == null) {
			Object obj = this.componentManagerLock;
			synchronized(obj) {
				if(this.componentManager == null) {
					this.componentManager = createComponentManager();
				}
			}
		}

		return this.componentManager;
	}

	/**
	 * Subclasses may override this; it runs at most once, under the lock.
	 */
	protected k8.f_2 createComponentManager() {
		return new k8.f_2(this);
	}

	/**
	 * The flag is set before injecting, so repeated onAttach calls cannot inject twice. It is not
	 * reset if injection throws.
	 */
	protected void injectOnce() {
		if(!this.injected) {
			this.injected = true;
			((TripDetailFragmentInjector) B()).injectFragment((TripDetailFragment) m8.d_2.a(this));
		}
	}

	@Override
	public Context getContext() {
		// Before attach this returns null unless contextInjected was set, so no wrapper is built
		// around a null base context.
		if(super.getContext() == null && !this.contextInjected) {
			return null;
		} else {
			injectIfNeeded();
			return this.componentContext;
		}
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return j8.a_2.b(
			this,
			super.getDefaultViewModelProviderFactory()
		);
	}

	@Override
	public void onAttach(
		Context context
	) {
		super.onAttach(context);
		injectIfNeeded();
		injectOnce();
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle bundle) {
		LayoutInflater inflater = super.onGetLayoutInflater(bundle);
		// Views inflated by this fragment use the context from k8.f_2.c.
		return inflater.cloneInContext(k8.f_2.c(
			inflater,
			this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper contextWrapper = this.componentContext;
		// Re-attaching to a different activity fails this check. On the first attach no wrapper
		// exists yet, so it passes.
		m8.c_2.c(contextWrapper == null || k8.f_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		injectIfNeeded();
		injectOnce();
	}
}
