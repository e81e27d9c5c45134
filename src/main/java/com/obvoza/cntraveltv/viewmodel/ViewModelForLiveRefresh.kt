/*
 * Scans brief items for reservations whose start is still ahead and finds the shortest time until
 * one begins.
 */
package com.obvoza.cntraveltv.viewmodel

import androidx.lifecycle.ViewModel

import com.obvoza.cntraveltv.api.model.ItemBriefInfo
import com.obvoza.cntraveltv.util.AppUtils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ViewModelForLiveRefresh : ViewModel() {

    val singleThreadPool: ExecutorService = Executors.newSingleThreadExecutor()

    fun refreshItems(dataList: List<ItemBriefInfo>) {
        // Stays Long.MAX_VALUE when no reservation is pending.
        var min = Long.MAX_VALUE
        dataList.forEach { item ->
            // smallest remaining time until start among RESERVATION items
            val countdown = item.countdown
            if (item.status == "RESERVATION" && countdown != null) {
                // Text from the first dot on is dropped before parsing. left is in the unit of
                // currentTimeMillis, e.g. a start 5000 ms ahead gives 5000.
                val left = AppUtils.getTime(countdown.split(".")[0]) - System.currentTimeMillis()
                // Start times that are now or already past are skipped.
                if (left > 0) {
                    min = findMin(min, left)
                }
            }
        }

    }

    private fun findMin(origin: Long, current: Long): Long {
        return Math.min(origin, current)
    }

}
