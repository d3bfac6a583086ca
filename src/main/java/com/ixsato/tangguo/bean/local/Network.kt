package com.ixsato.tangguo.bean.local

/** Whether a network is available, as the network-change receiver saw it. */
data class Network(val hasNetwork: Boolean)
