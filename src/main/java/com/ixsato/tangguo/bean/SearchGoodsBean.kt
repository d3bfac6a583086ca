package com.ixsato.tangguo.bean

import java.io.Serializable

/**
 * Base of the search result beans (SuperUrlPageBean).
 */
open class SearchGoodsBean : Serializable
