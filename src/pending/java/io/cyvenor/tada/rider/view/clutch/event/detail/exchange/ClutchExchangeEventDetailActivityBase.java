package io.cyvenor.tada.rider.view.clutch.event.detail.exchange;

import app.base.BaseRiderActivity;
import app.claimable.ui.ClutchExchangeEventDetailActivityComponent;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import k8.g_2;

/** Injection base class to be extended by the target activity. */
public abstract class ClutchExchangeEventDetailActivityBase extends BaseRiderActivity
    implements m8.b_2 {
  /**
   * Volatile pairs with the double-checked locking below; without it another thread could see a
   * half-built manager.
   */
  private volatile k8.a_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  ClutchExchangeEventDetailActivityBase() {
    super();
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new d.b_2() {
      @Override
      public void a(Context context) {
        injectActivity();
      }
    });
  }

  protected void injectActivity() {
    // Guards against injecting twice; it is set even if the injection below throws.
    if (!injected) {
      injected = true;
      ((ClutchExchangeEventDetailActivityComponent) B())
          .injectExchangeDetail((ClutchExchangeEventDetailActivity) m8.d_2.a(this));
    }
  }

  private g_2 lifecycleHandle;

  private void injectOnCreate() {
    // Only when the application holds a generated component; the handle is kept for onDestroy.
    if (getApplication() instanceof m8.b_2) {
      lifecycleHandle = getComponentManager().b();
      if (lifecycleHandle.b()) {
        lifecycleHandle.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Keep super.onCreate first; the context listener injects fields inside it.
    super.onCreate(savedInstanceState);
    injectOnCreate();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Only set when the application implements m8.b_2.
    if (lifecycleHandle != null) {
      lifecycleHandle.a();
    }
  }

  @Override
  public final Object B() {
    return getComponentManager().B();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return j8.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  public final k8.a_2 getComponentManager() {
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
   * Runs once under componentLock; must not call getComponentManager, which would re-enter and
   * recurse.
   */
  protected k8.a_2 createComponentManager() {
    return new k8.a_2(this);
  }
}
