/*
 * Describes a subject page as two lists: frameContent entries hold image sources, links and
 * display flags, and functionContent entries hold text, links and item lists. Each entry's type is
 * a plain String, and nothing here ties the DataType enum to those strings.
 */
package com.obvoza.cntraveltv.model

import com.obvoza.cntraveltv.api.model.ItemBriefInfo

class SubjectDetailModel {

    enum class DataType {
        bcImage,
        topFloat,
        middleFloat,
        sideFloat,
        text,
        newReader,
        livePlay,
        videosList,
        livesList,
        newsList,
        authUser,
        videoPlay,
        videosFrameList,
        livesFrameList,
        newsFrameList, image
    }

    var frameContent : ArrayList<FrameBean> = ArrayList()
    var functionContent : ArrayList<FunctionBean> = ArrayList()

    class FunctionBean {
        var showBorder : Int = 0
        var type : String = ""
        var content : String = ""
        var link : String = ""
        var id : String = ""
        var list : ArrayList<ItemBriefInfo> = ArrayList()
    }

    class FrameBean {
        var showBorder : Int = 0
        var src : String = ""
        var link : String = ""
        var type : String = ""
        /**
         * showData and backTop start as true, while every other field starts empty or zero.
         */
        var showData : Boolean = true
        var backTop : Boolean = true
        var url : String = ""
        var list : ArrayList<ItemBriefInfo> = ArrayList()
    }

}
