package com.ixsato.tangguo.http.transformer.lifecycle

/**
 * @ClassName:      ViewEvent
 * @Description:     activity、fragment生命周期
 */
enum class ViewEvent {
    /**
     * Only two states are tracked: the view attaching and detaching.
     */
    ATTACH, DETACH
}
