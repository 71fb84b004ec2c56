package views

import android.view.View
import com.jakewharton.rxbinding2.view.clicks
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Clicks on this view, taking the first of any burst within 600 ms (the interval
 * setOnSafeClickListener uses), so a double tap acts once.
 */
fun View.throttleClicks(): Observable<Unit> = clicks().throttleFirst(600L, TimeUnit.MILLISECONDS)
