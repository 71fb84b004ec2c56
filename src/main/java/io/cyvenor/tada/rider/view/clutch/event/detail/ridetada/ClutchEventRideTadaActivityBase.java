/*
 * Injects a ClutchEventRideTadaActivity through Hilt's generated activity component. A
 * context-available listener registered in the constructor runs injectActivity, which injects only
 * on its first call. The ActivityComponentManager is built lazily and shared: it yields the
 * component and the saved-state holder that onCreate supplies with view-model extras and onDestroy
 * clears.
 */
package io.cyvenor.tada.rider.view.clutch.event.detail.ridetada;

import app.base.BaseRiderActivity;
import ride.ClutchEventRideTadaActivityComponent;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import androidx.activity.contextaware.OnContextAvailableListener;

/** Injection base class to be extended by the target activity. */
public abstract class ClutchEventRideTadaActivityBase extends BaseRiderActivity
    implements GeneratedComponentManager {
  /**
   * Published through volatile double-checked locking in getComponentManager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Guards against running the inject method twice on the same instance.
   */
  private boolean injected = false;

  ClutchEventRideTadaActivityBase() {
    super();
    // Because the listener is added during construction, injection needs no explicit call from the
    // subclass.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  /**
   * Both casts must hold: the component must implement ClutchEventRideTadaActivityComponent and
   * the activity must be a ClutchEventRideTadaActivity, or ClassCastException follows.
   */
  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((ClutchEventRideTadaActivityComponent) generatedComponent())
          .injectRideTada((ClutchEventRideTadaActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  private SavedStateHandleHolder lifecycleHandle;

  private void injectOnCreate() {
    // Only when the application holds a generated component; the handle is kept for onDestroy.
    if (getApplication() instanceof GeneratedComponentManager) {
      lifecycleHandle = getComponentManager().getSavedStateHandleHolder();
      // Extras go in only while the holder is invalid; a valid holder keeps its current extras.
      if (lifecycleHandle.isInvalid()) {
        lifecycleHandle.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectOnCreate();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null unless the application implements GeneratedComponentManager.
    if (lifecycleHandle != null) {
      lifecycleHandle.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the inherited factory so that Hilt view models resolve through the activity component
    // and others fall through to it.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * After the first successful creation every call skips the lock and returns the stored manager.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Runs under componentLock; an exception leaves the field null, so a later call tries again.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
}
