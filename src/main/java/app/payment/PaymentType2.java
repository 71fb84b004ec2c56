package app.payment;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 결제 수단 목록
 */
public enum PaymentType2 {
    CORPORATE_PAY,      //법인 결제
    EMPLOYEE_PAY,       //임직원결제
    CORPORATE_CARD;     //법인카드

    private static final EnumEntries<PaymentType2> options = EnumEntriesKt.enumEntries(values());
}
