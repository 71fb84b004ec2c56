package app.payment;

import Uh.a_2;
import Uh.b_2;

/**
 * 결제 수단 목록
 */
public enum PaymentType2 {
    CORPORATE_PAY,      //법인 결제
    EMPLOYEE_PAY,       //임직원결제
    CORPORATE_CARD;     //법인카드

    private static final a_2 options = b_2.a(values());
}
