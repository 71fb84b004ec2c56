/*
 * Map fragment base that hooks Hilt injection into the fragment lifecycle. On attach it wraps the
 * host Context in a FragmentComponentManager wrapper and then injects the fragment once, through
 * the generated component cast to TripDetailFragmentInjector, so the concrete instance must be a
 * TripDetailFragment. The component manager is built lazily under a lock. getContext and
 * onGetLayoutInflater hand out the wrapped context, so lookups and inflated views see the
 * component.
 */
package ui.model;

import app.map.MapFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import io.cyvenor.tada.rider.view.history.tripdetail.TripDetailFragment;

public abstract class InjectableFragment extends MapFragment implements GeneratedComponentManager {

	/**
	 * Built on first attach and kept afterward; it wraps the context taken from the superclass.
	 */
	private ContextWrapper componentContext;
	/**
	 * Copied from the getContext fix flag. When true, getContext keeps returning the wrapper even
	 * after the superclass context becomes null.
	 */
	private boolean contextInjected;
	/**
	 * Marked volatile so the unlocked first check in getComponentManager sees a fully built
	 * manager.
	 */
	private volatile FragmentComponentManager componentManager;
	private final Object componentManagerLock;
	/**
	 * Both onAttach overloads call injectOnce, and this flag stops the second call from injecting
	 * again.
	 */
	private boolean injected;

	public InjectableFragment() {
		componentManagerLock = new Object();
		injected = false;
	}

	private void injectIfNeeded() {
		// Only the first call builds the wrapper, and later calls reuse it; onAttach(Activity)
		// separately checks that the activity has not changed.
		if(this.componentContext == null) {
			this.componentContext = FragmentComponentManager.createContextWrapper(
				super.getContext(),
				this
			);
			this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	public final Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}

	public final FragmentComponentManager getComponentManager() {
		if(this.componentManager == null) {
			// The check is repeated inside the lock so that two threads racing past the outer
			// check cannot both create a manager.
			synchronized(this.componentManagerLock) {
				if(this.componentManager == null) {
					this.componentManager = createComponentManager();
				}
			}
		}

		return this.componentManager;
	}

	/**
	 * Overridable factory for the manager, called at most once per instance from
	 * getComponentManager.
	 */
	protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}

	protected void injectOnce() {
		if(!this.injected) {
			// The flag is set before injection runs, so a reentrant call during injection does not
			// inject a second time.
			this.injected = true;
			((TripDetailFragmentInjector) generatedComponent()).injectFragment((TripDetailFragment) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public Context getContext() {
		// Before attach there is no host context and no wrapper, so null is returned instead of
		// wrapping a null context.
		if(super.getContext() == null && !this.contextInjected) {
			return null;
		} else {
			injectIfNeeded();
			return this.componentContext;
		}
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Hilt's factory wraps the default one, so this fragment's ViewModels can be built with
		// injected dependencies.
		return DefaultViewModelFactories.getFragmentFactory(
			this,
			super.getDefaultViewModelProviderFactory()
		);
	}

	@Override
	public void onAttach(
		Context context
	) {
		// The superclass runs first so that super.getContext() is available when injectIfNeeded
		// builds the wrapper.
		super.onAttach(context);
		injectIfNeeded();
		injectOnce();
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle bundle) {
		LayoutInflater inflater = super.onGetLayoutInflater(bundle);
		// Views inflated by this fragment use the context from FragmentComponentManager.createContextWrapper.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(
			inflater,
			this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper contextWrapper = this.componentContext;
		// Rejects a later attach to a different activity, because the wrapper built for the first
		// one would otherwise be reused.
		Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		injectIfNeeded();
		injectOnce();
	}

	// The map screens turn gestures on and off through this; the base leaves them as they are.
	public void setMapGesturesEnabled(boolean enabled) {
	}
}
