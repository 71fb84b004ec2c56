package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

import app.locale.Language

import java.util.Locale

data class RiderCancelPenaltyDto(
  @i6.c_2("remainingFreeCancelCount") val remainingFreeCancelCount: Int,
  @i6.c_2("todayCancelCount") val todayCancelCount: Int,
  @i6.c_2("weeklyCancelCount") val weeklyCancelCount: Int,
  @i6.c_2("weeklyFreeCancelCount") val weeklyFreeCancelCount: Int,
  @i6.c_2("riderCancellationFeeCurrency") val riderCancellationFeeCurrency: String,
  @i6.c_2("riderCancellationFeeAmount") val riderCancellationFeeAmount: Double,
  @i6.c_2("possibleCancellationFeeCurrency") val possibleCancellationFeeCurrency: String,
  @i6.c_2("possibleCancellationFeeAmount") val possibleCancellationFeeAmount: Double,
  @i6.c_2("waitingFeeGracePeriodMinutes") val waitingFeeGracePeriodMinutes: Int? = 0,
  @i6.c_2("hasFreeCancelCount") val hasFreeCancelCount: Boolean,
  @i6.c_2("hasCancellationFee") val hasCancellationFee: Boolean,
  @i6.c_2("hasPossibleCancellationFee") val hasPossibleCancellationFee: Boolean,
  @i6.c_2("waitingFeeAppliedStatus") val waitingFeeAppliedStatus: Boolean
) : Parcelable {

  val weeklyCancelPenaltyStartCountOrdinal: String
    get() {
      // The device language is mapped through Language before its locale is used for formatting.
      val lang = Language.fromCode(Locale.getDefault().language)
      // The first penalised weekly cancel follows the free ones: 3 free cancels gives the ordinal
      // of 4, "4th" in English.
      return (weeklyFreeCancelCount + 1).getLocalizedOrdinalNumbers(lang.toLocale())
    }

  override fun describeContents() = 0

  /**
   * Fields are written in the exact order createFromParcel reads them, so any added, removed or
   * reordered field must change both places.
   */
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
    // Booleans travel as 1 or 0 and are read back as nonzero for true.
    writeInt(if (hasFreeCancelCount) 1 else 0)
    writeInt(if (hasCancellationFee) 1 else 0)
    writeInt(if (hasPossibleCancellationFee) 1 else 0)
    writeInt(if (waitingFeeAppliedStatus) 1 else 0)
      // The expression body must yield Unit to match the override's return type.
      Unit
  }

  class Creator : Parcelable.Creator<RiderCancelPenaltyDto> {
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
            // A flag of 0 means null was written and no value follows, so no second int is read.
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
