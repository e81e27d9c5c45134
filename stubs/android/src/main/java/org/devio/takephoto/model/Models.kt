// Stand-in for TakePhoto 4.1 org.devio (not served): options, results and the permission-call record.
package org.devio.takephoto.model

import android.app.Activity
import java.lang.reflect.Method

class TakePhotoOptions private constructor(val correctImage: Boolean) {
    class Builder {
        private var correctImage = false
        fun setCorrectImage(correctImage: Boolean) = apply { this.correctImage = correctImage }
        fun create() = TakePhotoOptions(correctImage)
    }
}

class CropOptions private constructor(val outputX: Int, val outputY: Int, val withOwnCrop: Boolean) {
    class Builder {
        private var outputX = 0
        private var outputY = 0
        private var withOwnCrop = false
        fun setOutputX(outputX: Int) = apply { this.outputX = outputX }
        fun setOutputY(outputY: Int) = apply { this.outputY = outputY }
        fun setWithOwnCrop(withOwnCrop: Boolean) = apply { this.withOwnCrop = withOwnCrop }
        fun create() = CropOptions(outputX, outputY, withOwnCrop)
    }
}

/** A picked image; nothing is compressed here, so compressPath is the original path. */
class TImage(val originalPath: String) {
    val compressPath: String get() = originalPath
}

class TResult(val images: ArrayList<TImage>)

class InvokeParam(val proxy: Any, val method: Method, val args: Array<out Any?>?)

/**
 * Only an Activity can be wrapped in this stub; TakePhoto's TContextWrap also offers of() for a
 * Fragment.
 */
class TContextWrap private constructor(val activity: Activity) {
    companion object {
        fun of(activity: Activity) = TContextWrap(activity)
    }
}
