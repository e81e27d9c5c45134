package com.obvoza.cntraveltv.event

import com.obvoza.cntraveltv.api.model.SubjectModel
import com.obvoza.cntraveltv.model.SubjectDetailModel

/**
 * 专题详情列表 加载更多 事件
 */
data class SubjectLoadMoreEvent(
    val fmBean : SubjectDetailModel.FrameBean,
    var subBean  : SubjectModel,
    var subDetail : SubjectDetailModel
)
