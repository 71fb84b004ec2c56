/*
 * Connects an activity to a dependency-injection component and to the ViewModel factory built from
 * that component. The constructor registers a listener that calls injectActivity once the context
 * is available, and injectActivity hands the activity to PickupCallback.attach at most once.
 * onCreate then fetches a SavedStateHandleHolder through the component manager, and onDestroy
 * clears it. The component manager is created on first use by generatedComponent, injectIfNeeded
 * or anything else calling getComponentManager, and all of them share it.
 */
package io.cyvenor.tada.rider.view.delivery.pickupmanagementpage;

import app.base.BaseRiderActivity;

import app.pickup.PickupCallback;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class PickupManagementBaseActivity extends BaseRiderActivity implements GeneratedComponentManager {

  private final Object componentManagerLock = new Object();

  /**
   * Volatile so the unlocked null check in getComponentManager sees a fully built manager. Stays
   * null until first use.
   */
  private volatile ActivityComponentManager componentManager;

  /**
   * Set once and never reset, so the attach call in injectActivity runs at most once per instance,
   * even if the context listener fires again.
   */
  private boolean injected = false;

  private SavedStateHandleHolder componentHolder;

  /**
   * Package-private, so only classes in this package can subclass it. The listener is registered
   * here so that it is in place before any onCreate runs.
   */
  PickupManagementBaseActivity() {
    super();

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

  private void injectIfNeeded() {
    // When the application is not an GeneratedComponentManager, componentHolder stays null, which onDestroy checks
    // before use.
    if (!(getApplication() instanceof GeneratedComponentManager)) {
      return;
    }

    this.componentHolder = getComponentManager().getSavedStateHandleHolder();
    // Extras are supplied only when the holder reports itself invalid. A valid holder keeps the
    // extras it already has.
    if (componentHolder.isInvalid()) {
      componentHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking. The outer test skips the lock once the manager exists. The inner
    // test stops two threads that both saw null from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Runs at most once per instance, inside the lock in getComponentManager. Subclasses may
   * override it to supply a different manager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Injects this activity through the generated component, only once.
   */
  protected void injectActivity(){
    if (!injected) {
      // Set first, so a later callback skips injection. The casts throw unless generatedComponent() yields a
      // PickupCallback and UnsafeCasts.unsafeCast(this) yields a PickupActivity.
      injected = true;
      ((PickupCallback) generatedComponent()).attach((PickupActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when the application is not a GeneratedComponentManager, or when onCreate never reached
    // injectIfNeeded.
    if (componentHolder != null) {
      componentHolder.clear();
    }
  }

}
