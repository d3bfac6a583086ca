package com.ixsato.tangguo.contract

/**
 * Describe: 口令红包 (red packets opened with a pass phrase)
 */
interface ReContract {

    /** The red packet page: making one or opening one. */
    interface ReCreateViewI : Contract.View

    /** Making a red packet; its payment's result comes back as a RED_CODE_PAY_RESULT event. */
    interface ReViewI : Contract.View

    /** Opening a red packet with its pass phrase. */
    interface ReGetViewI : Contract.View
}
