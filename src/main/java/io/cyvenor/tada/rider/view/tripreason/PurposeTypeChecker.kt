/*
 * Selects the purpose radio button that matches each purpose type collected from a flow.
 */
package io.cyvenor.tada.rider.view.tripreason

import io.cyvenor.tada.rider.data.legacy.easiway.PurposeType
import kotlinx.coroutines.flow.FlowCollector

class PurposeTypeChecker(private val targetObject: BrariVelActivity) : FlowCollector<PurposeType> {
    override suspend fun emit(value: PurposeType) {
        targetObject.checkPurposeType(value)
    }

    suspend fun BrariVelActivity.checkPurposeType(value: PurposeType) {
        // The when has no else branch, so each PurposeType value needs a branch here, and a new
        // value stops compilation.
        val toCheck = when (value) {
            PurposeType.Personal -> accessBinding().personalRadio
            PurposeType.Business -> accessBinding().businessRadio
        }
        accessBinding().purposeRadioGroup.check(toCheck.id)
    }
}
