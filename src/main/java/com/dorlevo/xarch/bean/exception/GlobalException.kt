/*
 * Unchecked exception created only through of(), since its constructor is private.
 */
package com.dorlevo.xarch.bean.exception

class GlobalException private constructor(message: String) : RuntimeException(message) {

    companion object {

        fun of(message: String): GlobalException = GlobalException(message)

    }

}
