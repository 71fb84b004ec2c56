/*
 * Single-method callback interface that takes a DrawerState; implementations decide what onAction
 * does.
 */
package app.base;

public interface ActionListener {
    void onAction(DrawerState drawerState);
}
