/*
 * Fills an author card from an AuthorInfoModel and can render the card's bottom section into a
 * bitmap. Both public methods look up child views through requireView, which throws when the
 * fragment has no view, so they only work once the view exists. For the captured image to show the
 * author's data, setAuthorInfo has to run before createViewBitmap, and the layout has to be
 * measured in between.
 */
package com.obvoza.cntraveltv.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.base.BaseFragment
import com.obvoza.cntraveltv.model.AuthorInfoModel
import com.obvoza.cntraveltv.util.GlideUtils
import com.obvoza.cntraveltv.util.kotDivideStr

class AuthorCardFragment : BaseFragment() {
    private var cover: String? = null
    private var userName: String? = null
    private var avatar: String? = null
    private var timeStr: String? = null
    private var content: String? = null
    private var qrCode: Bitmap? = null
    private var bgRes: Int = 0



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    @SuppressLint("SetTextI18n")
    fun setAuthorInfo(authorInfoModel: AuthorInfoModel,qrCode : Bitmap?) {

        // The avatar path is turned into an absolute URL by ApiUtil.getImgAbsolutUrl before
        // loading, with R.drawable.default_logo passed alongside it.
        GlideUtils.circleLoad(
            context,
            ApiUtil.getImgAbsolutUrl(authorInfoModel.avatar),
            requireView().findViewById(R.id.author_avatar),
            R.drawable.default_logo
        )
        requireView().findViewById<TextView>(R.id.author_name).text = authorInfoModel.username
        requireView().findViewById<TextView>(R.id.author_des).text =
            "(${authorInfoModel.username}-${authorInfoModel.tag})"
        // A null count becomes 0.0 before it goes through kotDivideStr, so a missing fans or play
        // count still produces text.
        requireView().findViewById<TextView>(R.id.fans_tv).text =
            (authorInfoModel.fansNumber?.toDouble() ?: 0.0).kotDivideStr(1.0, 2).toString()
        requireView().findViewById<TextView>(R.id.play_count_tv).text =
            (authorInfoModel.totalPlayNumber?.toDouble() ?: 0.0).kotDivideStr(1.0, 2).toString()
        // With a null bitmap, the QR view keeps whatever image it already shows.
        if (qrCode!=null){
            requireView().findViewById<ImageView>(R.id.qr_code_iv).setImageBitmap(qrCode)
        }
    }

    /**
     * The bitmap takes bottom_view's current laid-out width and height, and Bitmap.createBitmap
     * throws IllegalArgumentException if either is zero, as it is before layout. At 4 bytes per
     * pixel for ARGB_8888, a 400 by 300 view gives a 480,000-byte bitmap.
     */
    fun createViewBitmap() : Bitmap{
        val bitmap = Bitmap.createBitmap(
            this.requireView().findViewById<ConstraintLayout>(R.id.bottom_view).width,
            this.requireView().findViewById<ConstraintLayout>(R.id.bottom_view).height,
            Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        this.requireView().findViewById<ConstraintLayout>(R.id.bottom_view).draw(canvas)
        return bitmap
    }

    override fun provideContentViewId(): Int {
        return R.layout.author_card
    }
}
