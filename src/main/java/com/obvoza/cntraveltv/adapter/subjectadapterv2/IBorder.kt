/*
 * Lets a model report which border code BorderUtil should apply.
 */
package com.obvoza.cntraveltv.adapter.subjectadapterv2

interface IBorder {
    val showBorder:Int
}
