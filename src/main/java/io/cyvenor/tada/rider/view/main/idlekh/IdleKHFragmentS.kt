/*
 * Extracts a home state's content; a null state gives null.
 */
package io.cyvenor.tada.rider.view.main.idlekh

import dq.HomeUiState

fun IdleKHFragment.selectContent(homeUiState: HomeUiState?) = homeUiState?.content
