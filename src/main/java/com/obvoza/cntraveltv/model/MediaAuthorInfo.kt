/*
 * Holds four author display strings, each defaulting to an empty string rather than null.
 */
package com.obvoza.cntraveltv.model

class MediaAuthorInfo {

    var username : String = ""
    var img : String = ""
    var nickname : String = ""
    var description : String = ""
}
