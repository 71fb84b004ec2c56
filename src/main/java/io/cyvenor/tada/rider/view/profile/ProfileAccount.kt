package io.cyvenor.tada.rider.view.profile

import app.data.UserRepository
import io.cyvenor.tada.rider.data.legacy.easiway.CorporateModel

/** The rider's corporate account, null for a personal rider. */
val UserRepository.corporateModel: CorporateModel? get() = getCorporate()
