package io.cyvenor.tada.common.base

import android.os.Parcel
import android.os.Parcelable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import app.mvi.UiEvent
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

open class Actions() : Parcelable {
    private val _action: MutableSharedFlow<UiEvent> = MutableSharedFlow()
    private val action: SharedFlow<UiEvent> = _action

    // 기본값은 빈 컨텍스트를 가진 코루틴 스코프
    internal var scope: CoroutineScope = object : CoroutineScope {
        override val coroutineContext: CoroutineContext = EmptyCoroutineContext
    }
    internal var handleAction: (action: UiEvent) -> Unit = {}

    init {
        subscribeToActions()
    }

    private fun subscribeToActions() {
        // The collector is launched once, in the scope held at construction, so assigning scope
        // later does not move it. handleAction is read for every event, so reassigning it does
        // take effect. It subscribes before the constructor returns, so no event sent right after
        // is lost.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            action.collect { handleAction(it) }
        }
    }

    companion object : Actions() {
        @JvmField
        val CREATOR: Parcelable.Creator<Actions> = object : Parcelable.Creator<Actions> {
            override fun createFromParcel(parcel: Parcel): Actions {
                // This consumes the marker int so reads stay aligned. The result is a fresh
                // instance with the default scope and handler.
                parcel.readInt()

                return Actions()
            }

            override fun newArray(size: Int): Array<Actions?> {
                return arrayOfNulls(size)
            }
        }
    }

    operator fun invoke(action: UiEvent): Actions {
        scope.launch {
            _action.emit(action)
        }
        return this
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only a marker int is written. The flow, scope and handler are not carried across the
        // parcel.
        dest.writeInt(1)
    }
}
