package com.ixsato.tangguo.bean

/** A row of the fans page: its title and kind (1 the first row), and its four counts. */
data class MyFansListBean(
    var title: String = "",
    var type: Int = 0,
    var bean1: FansItemBean = FansItemBean(),
    var bean2: FansItemBean = FansItemBean(),
    var bean3: FansItemBean = FansItemBean(),
    var bean4: FansItemBean = FansItemBean()
)
