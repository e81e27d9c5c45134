/*
 * Read-only contract for a banner: an image to show and a router link to follow.
 */
package com.obvoza.cntraveltv.inter

interface IBanner {
    val imgUrl: String
    val routerLink: String
}
