/*
 * Holds printPage, which takes any value and returns without acting on it.
 */
package com.obvoza.cntraveltv.util

object PageRecorder {

    fun printPage(page: Any){
    }

}
