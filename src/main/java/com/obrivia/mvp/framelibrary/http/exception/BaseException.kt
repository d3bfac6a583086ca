package com.obrivia.mvp.framelibrary.http.exception

/**
 * A failed request: code is the server's envelope code (or API_ERROR), message its text.
 */
class BaseException(val code: Int, message: String?) : RuntimeException(message) {
    /** The server's message, as shown to the user. */
    val displayMessage: String? get() = message

    companion object {
        /** the server's codes (the backend replacement in stubs/ sends the same) */
        const val API_ERROR = 400
        const val NOLOGIN = 401
        const val ALIBC_AUTH_ERROR = 402
    }
}
