/*
 * Holds a rider's cancellation-penalty counts, fees and flags as parsed from JSON through the Gson
 * serialized names, and lets Android pass them between components as a Parcelable. writeToParcel
 * and Creator.createFromParcel must keep the same field order and encoding: ints and doubles as
 * written, strings as strings, booleans as 0/1 ints, and the nullable grace period as a presence
 * flag followed by its value. The ordinal property turns the weekly free allowance into the
 * localized label of the first cancellation that is penalised, using the extension function beside
 * this class.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

import app.locale.Language

import java.util.Locale

data class RiderCancelPenaltyDto(
  @com.google.gson.annotations.SerializedName("remainingFreeCancelCount") val remainingFreeCancelCount: Int,
  @com.google.gson.annotations.SerializedName("todayCancelCount") val todayCancelCount: Int,
  @com.google.gson.annotations.SerializedName("weeklyCancelCount") val weeklyCancelCount: Int,
  @com.google.gson.annotations.SerializedName("weeklyFreeCancelCount") val weeklyFreeCancelCount: Int,
  @com.google.gson.annotations.SerializedName("riderCancellationFeeCurrency") val riderCancellationFeeCurrency: String,
  @com.google.gson.annotations.SerializedName("riderCancellationFeeAmount") val riderCancellationFeeAmount: Double,
  @com.google.gson.annotations.SerializedName("possibleCancellationFeeCurrency") val possibleCancellationFeeCurrency: String,
  @com.google.gson.annotations.SerializedName("possibleCancellationFeeAmount") val possibleCancellationFeeAmount: Double,
  @com.google.gson.annotations.SerializedName("waitingFeeGracePeriodMinutes") val waitingFeeGracePeriodMinutes: Int? = 0,
  @com.google.gson.annotations.SerializedName("hasFreeCancelCount") val hasFreeCancelCount: Boolean,
  @com.google.gson.annotations.SerializedName("hasCancellationFee") val hasCancellationFee: Boolean,
  @com.google.gson.annotations.SerializedName("hasPossibleCancellationFee") val hasPossibleCancellationFee: Boolean,
  @com.google.gson.annotations.SerializedName("waitingFeeAppliedStatus") val waitingFeeAppliedStatus: Boolean
) : Parcelable {

  /**
   * Names the weekly cancellation at which penalties start, one past the free allowance.
   */
  val weeklyCancelPenaltyStartCountOrdinal: String
    get() {
      // The device language is passed through Language, so the formatting locale comes from its
      // languageTag() rather than straight from the default Locale.
      val lang = Language.fromCode(Locale.getDefault().language)
      // For weeklyFreeCancelCount 3, this formats 4, which is "4th" in an English locale.
      return (weeklyFreeCancelCount + 1).getLocalizedOrdinalNumbers(Locale.forLanguageTag(lang.languageTag()))
    }

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeInt(remainingFreeCancelCount)
    writeInt(todayCancelCount)
    writeInt(weeklyCancelCount)
    writeInt(weeklyFreeCancelCount)
    writeString(riderCancellationFeeCurrency)
    writeDouble(riderCancellationFeeAmount)
    writeString(possibleCancellationFeeCurrency)
    writeDouble(possibleCancellationFeeAmount)
    // presence flag, followed by the value when it is present
    if (waitingFeeGracePeriodMinutes == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeInt(waitingFeeGracePeriodMinutes)
    }
    writeInt(if (hasFreeCancelCount) 1 else 0)
    writeInt(if (hasCancellationFee) 1 else 0)
    writeInt(if (hasPossibleCancellationFee) 1 else 0)
    writeInt(if (waitingFeeAppliedStatus) 1 else 0)
      // The explicit Unit keeps the type of this expression-bodied override as Unit.
      Unit
  }

  class Creator : Parcelable.Creator<RiderCancelPenaltyDto> {
    /**
     * Reads fields in exactly the order writeToParcel writes them. The !! throws if a null
     * currency string was written.
     */
    override fun createFromParcel(parcel: Parcel) =
      RiderCancelPenaltyDto(
        remainingFreeCancelCount = parcel.readInt(),
        todayCancelCount = parcel.readInt(),
        weeklyCancelCount = parcel.readInt(),
        weeklyFreeCancelCount = parcel.readInt(),
        riderCancellationFeeCurrency = parcel.readString()!!,
        riderCancellationFeeAmount = parcel.readDouble(),
        possibleCancellationFeeCurrency = parcel.readString()!!,
        possibleCancellationFeeAmount = parcel.readDouble(),
          waitingFeeGracePeriodMinutes = when (parcel.readInt()) {
            // A flag of 0 yields null. Any other flag reads the next int, so the stream 1, 5 gives
            // 5.
            0 -> null
            else -> parcel.readInt()
          },
        hasFreeCancelCount = parcel.readInt() != 0,
        hasCancellationFee = parcel.readInt() != 0,
        hasPossibleCancellationFee = parcel.readInt() != 0,
        waitingFeeAppliedStatus = parcel.readInt() != 0
      )

    override fun newArray(size: Int): Array<RiderCancelPenaltyDto?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<RiderCancelPenaltyDto> = Creator()
  }
}
