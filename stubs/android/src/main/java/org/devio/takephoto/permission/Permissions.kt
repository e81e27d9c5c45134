// Stand-in for TakePhoto 4.1 org.devio (not served): camera/storage permission checks around the onPick* calls.
package org.devio.takephoto.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

interface InvokeListener {
    fun invoke(invokeParam: InvokeParam): PermissionManager.TPermissionType
}

object PermissionManager {
    /**
     * This stub has no ONLY_CAMERA_DENIED or ONLY_STORAGE_DENIED, which TakePhoto's
     * TPermissionType also has, so a partial refusal comes back as DENIED.
     */
    enum class TPermissionType { GRANTED, DENIED, WAIT, NOT_NEED }

    private const val REQUEST_CODE = 2000

    /** GRANTED when the method's permissions are held, else asks for them and answers WAIT. */
    fun checkPermission(contextWrap: TContextWrap, method: Method): TPermissionType {
        val activity = contextWrap.activity
        val needed = if (method.name.contains("Capture")) arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        else arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val missing = needed.filter { activity.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) return TPermissionType.GRANTED
        activity.requestPermissions(missing.toTypedArray(), REQUEST_CODE)
        return TPermissionType.WAIT
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): TPermissionType =
        when {
            requestCode != REQUEST_CODE -> TPermissionType.NOT_NEED
            grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED } -> TPermissionType.GRANTED
            else -> TPermissionType.DENIED
        }

    /** GRANTED replays the waiting call; DENIED reports takeFail. */
    fun handlePermissionsResult(activity: Activity, type: TPermissionType, invokeParam: InvokeParam?, listener: TakePhoto.TakeResultListener) {
        when (type) {
            TPermissionType.GRANTED -> invokeParam?.let { it.method.invoke(it.proxy, *(it.args ?: emptyArray())) }
            TPermissionType.DENIED -> listener.takeFail(TResult(arrayListOf()), "Camera or storage permission denied")
            else -> {}
        }
    }
}

/** Wraps a TakePhoto so that each onPick* call first asks the InvokeListener; it waits while permissions are asked for. */
class TakePhotoInvocationHandler private constructor(private val listener: InvokeListener) : InvocationHandler {
    private lateinit var delegate: Any

    fun bind(delegate: Any): Any {
        this.delegate = delegate
        return Proxy.newProxyInstance(delegate.javaClass.classLoader, delegate.javaClass.interfaces, this)
    }

    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        if (method.name.startsWith("onPick")) {
            val type = listener.invoke(InvokeParam(proxy, method, args))
            if (type == PermissionManager.TPermissionType.WAIT || type == PermissionManager.TPermissionType.DENIED) return null
        }
        return method.invoke(delegate, *(args ?: emptyArray()))
    }

    companion object {
        fun of(listener: InvokeListener) = TakePhotoInvocationHandler(listener)
    }
}
