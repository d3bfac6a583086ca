package com.ixsato.tangguo.contract

/** The identity verification page. */
interface IdentityVerContract {

    interface IdentityVerViewI : Contract.View
}
