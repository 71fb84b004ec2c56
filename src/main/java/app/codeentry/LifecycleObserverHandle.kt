package app.codeentry

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 지정된 lifecycle observer를 등록 해제합니다.
 * 해당 observer는 생성자로 주입된 LifecycleOwner의 lifecycle에서 등록 해제됩니다.
 *
 * @param observer lifecycle event에 따라서 실행될 observer 입니다.
 */
class LifecycleObserverHandle(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    /**
     * This runs when the effect leaves composition or its owner key changes, so the observer never
     * outlives it.
     */
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
