/*
 * Exception carrying a numeric error code; toString prints a prefixed message but omits the code.
 */
package com.dorlevo.xarch.bean.exception

class NetworkException(val code: Int, override val message: String) :
    Exception(message) {

    companion object {

        fun of(code: Int, message: String): NetworkException = NetworkException(code, message)

    }

    override fun toString(): String = "发生错误：$message"

}
