package io.cyvenor.tada.rider.view.main.settime

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.cyvenor.tada.R
import org.joda.time.DateTime
import org.joda.time.LocalDate
import java.util.Locale

/**
 * The days a ride can be scheduled on: [dayCount] days from today, one row each, laid out in a
 * row. The day of [initialTime] starts selected (today when it is null or outside the days); a
 * tap selects another day.
 */
class DayAdapter(
    context: Context,
    dayCount: Int,
    initialTime: DateTime?,
) : RecyclerView.Adapter<DayAdapter.DayViewHolder>() {

    private val days: List<LocalDate> = LocalDate.now().let { today -> List(dayCount) { today.plusDays(it) } }

    private var selectedIndex: Int =
        initialTime?.toLocalDate()?.let { days.indexOf(it) }?.takeIf { it >= 0 } ?: 0

    private val locale: Locale = context.resources.configuration.locales[0]

    /** The day chosen, or null when there are no days. */
    val selectedDay: LocalDate?
        get() = days.getOrNull(selectedIndex)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder =
        DayViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_set_time_day, parent, false))

    override fun getItemCount(): Int = days.size

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        holder.bind(days[position], position == selectedIndex)
    }

    inner class DayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val text: TextView = ViewCompat.requireViewById(view, R.id.set_time_day_text)

        fun bind(day: LocalDate, selected: Boolean) {
            text.text = day.toString("EEE d MMM", locale)
            text.isSelected = selected
            text.alpha = if (selected) 1f else 0.5f
            itemView.setOnClickListener {
                val previous = selectedIndex
                selectedIndex = bindingAdapterPosition
                notifyItemChanged(previous)
                notifyItemChanged(selectedIndex)
            }
        }
    }
}
