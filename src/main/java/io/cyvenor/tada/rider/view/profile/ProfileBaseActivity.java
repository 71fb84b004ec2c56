package io.cyvenor.tada.rider.view.profile;

import app.base.BaseRiderActivity;

import account.ProfileInjector;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/** Base class that performs Hilt injection for ProfileActivity. */
public abstract class ProfileBaseActivity extends BaseRiderActivity
    implements GeneratedComponentManager {
  /**
   * Volatile so threads skipping the lock see a fully built manager.
   */
  private volatile ActivityComponentManager componentManagerCache;

  private final Object componentManagerLock = new Object();

  /** Returns the component manager for this activity. */
  public final ActivityComponentManager componentManager() {
    // The second check under the lock keeps racing threads from creating two managers.
    if (componentManagerCache == null) {
      synchronized (componentManagerLock) {
        if (componentManagerCache == null) {
          componentManagerCache = createComponentManager();
        }
      }
    }
    return componentManagerCache;
  }

  /** Returns a new component manager for this activity. */
  protected ActivityComponentManager createComponentManager() {
    // Runs at most once per activity.
    return new ActivityComponentManager(this);
  }

  /**
   * Stays null when the application is not a GeneratedComponentManager.
   */
  private SavedStateHandleHolder retainedLifecycle;

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the inherited factory rather than replacing it.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  // Hands the view model creation extras to the saved state handle holder when it needs them.
  private void injectIfApplicable() {
    if (getApplication() instanceof GeneratedComponentManager) {
      retainedLifecycle = componentManager().getSavedStateHandleHolder();
      if (retainedLifecycle.isInvalid()) {
        retainedLifecycle.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  private boolean injected = false;

  /** Call this to perform activity injection. */
  protected void injectActivity() {
    // The flag is set before the call, so injection never repeats, even after a failed attempt.
    if (!injected) {
      injected = true;
      ((ProfileInjector) generatedComponent())
          .injectProfileActivity(
              ((io.cyvenor.tada.rider.view.profile.ProfileActivity) UnsafeCasts.unsafeCast(this))
                   );
    }
  }

  // Injects the activity once a context is available.
  private void registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(android.content.Context context) {
             injectActivity();
          }
        });
  };

  /**
   * Also the base of the referral screen, which injects its own members; the cast in this
   * injectActivity expects a ProfileActivity.
   */
  protected ProfileBaseActivity() {
    super();
    // Registered here so fields are injected when the context becomes available, before subclass
    // code following super.onCreate.
    registerContextListener();
  }

  @java.lang.Override
  protected void onCreate(android.os.Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    injectIfApplicable();
  }

  @java.lang.Override
  protected void onDestroy() {
    super.onDestroy();

    // Once the activity is destroyed, clear the saved state handle holder.
    if (retainedLifecycle != null) {
      retainedLifecycle.clear();
    }
  }
}
