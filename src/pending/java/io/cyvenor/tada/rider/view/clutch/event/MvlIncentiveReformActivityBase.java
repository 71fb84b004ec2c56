package io.cyvenor.tada.rider.view.clutch.event;

import app.base.BaseRiderActivity;
import rider.incentive.MvlIncentiveReformActivityComponent;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import k8.g_2;

/** Injection base class to be extended by the target activity. */
public abstract class MvlIncentiveReformActivityBase extends BaseRiderActivity
    implements m8.b_2 {
  /**
   * Read without the lock first; volatile makes a published manager visible fully constructed.
   */
  private volatile k8.a_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  MvlIncentiveReformActivityBase() {
    super();
    // Done at construction so injection is wired before any lifecycle callback.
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
    // Set before the call, so if the cast to MvlIncentiveReformActivityComponent fails, injection
    // is not retried.
    if (!injected) {
      injected = true;
      ((MvlIncentiveReformActivityComponent) B())
          .injectIncentive((MvlIncentiveReformActivity) m8.d_2.a(this));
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
    // Super first; the context listener fires inside it, so fields are injected before
    // injectOnCreate.
    super.onCreate(savedInstanceState);
    injectOnCreate();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when the application lacks a generated component, so the call is skipped.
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
    // Skips locking once the manager exists.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected k8.a_2 createComponentManager() {
    return new k8.a_2(this);
  }
}
