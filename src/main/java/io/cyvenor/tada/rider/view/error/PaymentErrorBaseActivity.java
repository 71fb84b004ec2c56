/*
 * Links an activity to a dependency-injection component, using fully qualified Dagger Hilt types,
 * and builds its ViewModel factory from that component. The constructor registers a context
 * listener. When that listener fires, injectActivity calls PaymentErrorInjector.inject with this
 * activity at most once. During onCreate, injectIfNeeded stores the SavedStateHandleHolder from
 * the component manager, supplying extras when it is invalid, and onDestroy clears it. The
 * component manager is created lazily under a lock, and each method that needs the component
 * shares it.
 */
package io.cyvenor.tada.rider.view.error;

import app.base.BaseRiderActivity;

import app.ui.items.PaymentErrorInjector;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class PaymentErrorBaseActivity extends BaseRiderActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  private final Object componentManagerLock = new Object();

  /**
   * Volatile so the lock-free check in getComponentManager cannot observe a half-constructed
   * manager. Null until first requested.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  /**
   * Set before inject is called and never cleared. Repeat context callbacks are therefore ignored.
   */
  private boolean injected = false;

  private SavedStateHandleHolder componentHolder;

  /**
   * Package-private, so only subclasses in this package can exist. Registration happens here so
   * that the listener is active before the context becomes available.
   */
  PaymentErrorBaseActivity() {
    super();

    registerContextListener();

  }

  private void registerContextListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  private void injectIfNeeded() {
    // When the application is not an dagger.hilt.internal.GeneratedComponentManager<Object>, componentHolder stays null, which onDestroy checks
    // before use.
    if (!(getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager)) {
      return;
    }

    this.componentHolder = getComponentManager().getSavedStateHandleHolder();
    // Only an invalid holder gets the default ViewModel creation extras. A valid one is left
    // unchanged.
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
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    // Double-checked locking. Once the field is set, callers skip the lock. The second check
    // inside the lock makes sure a thread that waited does not replace an existing manager.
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
   * Executed at most once per instance, under componentManagerLock. Subclasses may override it to
   * return a different manager.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  /**
   * Injects this activity through the generated component, only once.
   */
  protected void injectActivity(){
    if (!injected) {
      // Set first, so a later callback skips injection. The casts throw unless generatedComponent() yields a
      // PaymentErrorInjector and dagger.hilt.internal.UnsafeCasts.unsafeCast(this) yields a PaymentErrorActivity.
      injected = true;
      ((PaymentErrorInjector) generatedComponent()).inject((PaymentErrorActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
    // Guards the case where injectIfNeeded returned early or was not reached, leaving
    // componentHolder null.
    if (componentHolder != null) {
      componentHolder.clear();
    }
  }

}
