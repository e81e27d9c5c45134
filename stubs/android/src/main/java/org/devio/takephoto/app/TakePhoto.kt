// Stand-in for TakePhoto 4.1 org.devio (not served): capture and gallery pick through Android's camera and picker intents; no crop.
package org.devio.takephoto.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.CropOptions
import org.devio.takephoto.model.TImage
import org.devio.takephoto.model.TResult
import org.devio.takephoto.model.TakePhotoOptions

interface TakePhoto {
    fun onCreate(savedInstanceState: Bundle?)
    fun onEnableCompress(config: CompressConfig?, showCompressDialog: Boolean)
    fun setTakePhotoOptions(options: TakePhotoOptions?)
    fun onPickFromCaptureWithCrop(outPutUri: Uri, options: CropOptions?)
    fun onPickFromGalleryWithCrop(outPutUri: Uri, options: CropOptions?)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    interface TakeResultListener {
        fun takeSuccess(result: TResult)
        fun takeFail(result: TResult, msg: String)
        fun takeCancel()
    }
}

class TakePhotoImpl(private val activity: Activity, private val listener: TakePhoto.TakeResultListener) : TakePhoto {
    private var outPutUri: Uri? = null
    private var compressConfig: CompressConfig? = null
    private var options: TakePhotoOptions? = null

    override fun onCreate(savedInstanceState: Bundle?) {}

    /**
     * The config is stored but nothing reads it, so no image is compressed, whereas TakePhoto
     * compresses the result once compression is enabled.
     */
    override fun onEnableCompress(config: CompressConfig?, showCompressDialog: Boolean) {
        compressConfig = config
    }

    override fun setTakePhotoOptions(options: TakePhotoOptions?) {
        this.options = options
    }

    override fun onPickFromCaptureWithCrop(outPutUri: Uri, options: CropOptions?) {
        this.outPutUri = outPutUri
        activity.startActivityForResult(
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outPutUri), REQUEST_CAPTURE)
    }

    override fun onPickFromGalleryWithCrop(outPutUri: Uri, options: CropOptions?) {
        // The output Uri is dropped, so the path comes only from the picker's data Uri; TakePhoto
        // instead crops the picked image into outPutUri.
        this.outPutUri = null
        activity.startActivityForResult(
            Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), REQUEST_PICK)
    }

    /** The image path comes from the returned data Uri, or for a capture without one from the output Uri. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK) return
        if (resultCode != Activity.RESULT_OK) return listener.takeCancel()
        val uri = data?.data ?: outPutUri.takeIf { requestCode == REQUEST_CAPTURE }
        val path = uri?.let { if (it.scheme == "file") it.path else it.toString() }
        if (path == null) listener.takeFail(TResult(arrayListOf()), "No image returned")
        else listener.takeSuccess(TResult(arrayListOf(TImage(path))))
    }

    private companion object {
        const val REQUEST_CAPTURE = 1003
        const val REQUEST_PICK = 1005
    }
}
