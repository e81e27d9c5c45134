// Stand-in for Anko Commons 0.10 (not served): doAsync/uiThread, startActivity, toasts, textColor, onClick, runOnUiThread.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Toast
import org.jetbrains.anko.internals.AnkoInternals
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
private val backgroundExecutor: ExecutorService by lazy { Executors.newScheduledThreadPool(2 * Runtime.getRuntime().availableProcessors()) }
private val crashLogger = { t: Throwable -> t.printStackTrace() }

private fun onMain(f: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) f() else mainHandler.post(f)
}

/** Runs [f] on the main thread while the receiver is still referenced (and, for an Activity, not finishing). */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val ref = weakRef.get() ?: return false
    if (ref is Activity && ref.isFinishing) return false
    // Unlike Anko, which posts f with the reference read beforehand and has no isFinishing check
    // here, this block reads the reference again when run, so f may be skipped after true was
    // returned.
    onMain {
        val now = weakRef.get()
        if (now != null && !(now is Activity && now.isFinishing)) f(now)
    }
    return true
}

fun <T> T.doAsync(exceptionHandler: ((Throwable) -> Unit)? = crashLogger, task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> =
    doAsync(exceptionHandler, backgroundExecutor, task)

fun <T> T.doAsync(exceptionHandler: ((Throwable) -> Unit)? = crashLogger, executorService: ExecutorService,
                  task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return executorService.submit<Unit> {
        try {
            context.task()
        } catch (t: Throwable) {
            exceptionHandler?.invoke(t)
        }
    }
}

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)

fun Context.toast(message: CharSequence): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

fun Context.longToast(message: CharSequence): Toast = Toast.makeText(this, message, Toast.LENGTH_LONG).apply { show() }

/**
 * Reading gives currentTextColor here, whereas Anko's getter is marked an error and throws.
 */
var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)

fun View.onClick(l: (v: View?) -> Unit) = setOnClickListener(l)

fun Context.runOnUiThread(f: Context.() -> Unit) = onMain { f() }
