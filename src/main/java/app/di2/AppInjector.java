/*
 * Single-method contract that takes a MyApplication; BaseApplication calls it on its generated
 * component.
 */
package app.di2;

import io.cyvenor.tada.rider.MyApplication;

public interface AppInjector {
    void inject(MyApplication application);
}
