package app.payment;

import Uh.a_2;
import Uh.b_2;

/**
 * 좌석 옵션 목록
 */
public enum SeatOption {
    PetLeashed,         //반려동물 목줄 착용
    PetCarrier,         //반려동물 케이지 이용
    Family,
    WheelchairSpace;    //휠체어 공간

    private static final a_2 options = b_2.a(values());
}
