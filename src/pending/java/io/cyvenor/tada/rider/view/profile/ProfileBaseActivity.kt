/*
 * Empty abstract base for profile screens; adds nothing to BaseRiderActivity.
 */
package io.cyvenor.tada.rider.view.profile

import app.base.BaseRiderActivity

abstract class ProfileBaseActivity : BaseRiderActivity() {
}
