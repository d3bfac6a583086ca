/*
 * Declares only a view interface, with no presenter and a single no-argument callback,
 * verifyAlibc.
 */
package com.ixsato.tangguo.contract

import com.obrivia.mvp.framelibrary.contract.Contract

interface AppAdManagerContract{
    interface IAppAdManagerView : Contract.View {

        fun verifyAlibc()
    }
}
