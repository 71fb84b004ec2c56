package app.payment;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 좌석 옵션 목록
 */
public enum SeatOption {
    PetLeashed,         //반려동물 목줄 착용
    PetCarrier,         //반려동물 케이지 이용
    Family,
    WheelchairSpace;    //휠체어 공간

    private static final EnumEntries<SeatOption> options = EnumEntriesKt.enumEntries(values());
}
