package com.ixsato.tangguo.contract

/** The privilege card pages. */
interface PrivilegeCardContract {

    interface PcActivationSuccessViewI : Contract.View
}
