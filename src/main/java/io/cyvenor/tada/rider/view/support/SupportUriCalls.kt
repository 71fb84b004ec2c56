package io.cyvenor.tada.rider.view.support

import app.uri.GetCityUriUseCase
import app.uri.GetFaqsUriUseCase

/** The address lookups, called the way the support screen calls them. */
suspend operator fun GetFaqsUriUseCase.invoke(param: GetFaqsUriUseCase.Param) = execute(param)

suspend operator fun GetCityUriUseCase.invoke(param: GetCityUriUseCase.Param) = execute(param)

/** The language code the support content request takes as its locale. */
fun app.locale.Language.getParameterLocale(): String = code
