// Stand-in for BaseRecyclerViewAdapterHelper 3 (not served): an item that names its row kind.
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
