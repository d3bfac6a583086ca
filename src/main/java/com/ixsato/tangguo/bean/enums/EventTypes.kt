package com.ixsato.tangguo.bean.enums

/** The kinds of StringEvent posted on EventBus. */
enum class EventTypes {
    login, LoginSms, BIND_SOFT_ID, WEB_FINISH, ToIndex, OrderPayResult, EQUITY_CAR_PAY_RESULT,
    REFRESH_MO_ONE, RED_CODE_PAY_RESULT, TO_EQUITY
}
