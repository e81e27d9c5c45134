package com.obvoza.cntraveltv

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The non-empty texts a user sees under [v], in view-tree order; [onScreen] keeps only those inside the window. */
fun texts(v: View, onScreen: Boolean = false): List<String> = when {
    !v.isShown -> emptyList()
    v is TextView -> listOf(v.text.toString().trim()).filter { it.isNotEmpty() && (!onScreen || v.getGlobalVisibleRect(Rect())) }
    v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it), onScreen) }
    else -> emptyList()
}

/** The shown TextView under [v] whose text is exactly [text], or null. */
fun find(v: View, text: String): TextView? = when {
    !v.isShown -> null
    v is TextView && v.text.toString() == text -> v
    v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it), text) }.firstOrNull()
    else -> null
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper, 50 ms of its clock at a time, and lets background requests finish until [f] gives a value, for 15 s at most. */
fun <T> waitFor(what: String, f: () -> T?): T {
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        f()?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("timed out waiting for $what")
}

fun waitUntil(what: String, cond: () -> Boolean) {
    waitFor(what) { if (cond()) true else null }
}
