/*
 * Author profile whose fields default to empty strings rather than null.
 */
package com.obvoza.cntraveltv.model.entity

class MediaAuthorInfo {
    var description: String = ""
    var img: String = ""
    var nickname: String = ""
    var username: String = ""
}
