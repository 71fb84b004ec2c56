/*
 * Final view model that adds no members, so it behaves exactly like BaseViewModel.
 */
package app.login;

import app.base2.BaseViewModel;

public final class EmptyBaseSheet extends BaseViewModel {
}
