package io.cyvenor.tada.rider.view.clutch.event.detail.invitefriends;

import app.base.BaseRiderActivity;
import invite.ClutchEventInviteFriendsActivityComponent;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import k8.g_2;

/** Injection base class to be extended by the target activity. */
public abstract class ClutchEventInviteFriendsActivityBase extends BaseRiderActivity
    implements m8.b_2 {
  /**
   * Volatile so threads passing the first null check see a fully constructed manager.
   */
  private volatile k8.a_2 componentManager;

  /**
   * A dedicated private lock; synchronizing on this activity would contend with outside code.
   */
  private final Object componentLock = new Object();

  private boolean injected = false;

  ClutchEventInviteFriendsActivityBase() {
    super();
    // Registered before onCreate can run, which is when ComponentActivity dispatches context
    // availability.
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
    // Injection happens at most once; the flag flips before the call, so failures are not retried.
    if (!injected) {
      injected = true;
      ((ClutchEventInviteFriendsActivityComponent) B())
          .injectInviteFriends((ClutchEventInviteFriendsActivity) m8.d_2.a(this));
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
    // Super first, so the injected fields exist before injectOnCreate runs.
    super.onCreate(savedInstanceState);
    injectOnCreate();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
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

  protected k8.a_2 createComponentManager() {
    return new k8.a_2(this);
  }
}
