package com.obvoza.cntraveltv.widget

import android.app.Activity
import android.app.AlertDialog
import android.os.AsyncTask
import cn.addapp.pickers.entity.Area
import cn.addapp.pickers.entity.City
import cn.addapp.pickers.entity.County
import cn.addapp.pickers.entity.Province
import cn.addapp.pickers.util.ConvertUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Reads the province and city list from assets/city.json off the main thread, then lets the user
 * pick a province and a city, one list after the other. execute(province, city) names the entries
 * checked at the start.
 */
class AddressPickTask(private val activity: Activity) : AsyncTask<String, Void, List<Province>>() {

    interface Callback {
        fun onAddressInitFailed()
        fun onAddressPicked(province: Province, city: City, county: County)
    }

    private var callback: Callback? = null
    private var defaults: Array<out String?> = arrayOf()

    /** Counties are never offered, so hiding them is already the case. */
    fun setHideCounty(hideCounty: Boolean) {
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun doInBackground(vararg params: String?): List<Province> {
        defaults = params
        return try {
            val json = ConvertUtils.toString(activity.assets.open("city.json"))
            Gson().fromJson<List<Province>>(json, object : TypeToken<List<Province>>() {}.type) ?: listOf()
        } catch (e: Exception) {
            e.printStackTrace()
            listOf()
        }
    }

    override fun onPostExecute(result: List<Province>) {
        if (activity.isFinishing) return
        if (result.isEmpty()) {
            callback?.onAddressInitFailed()
            return
        }
        pick("选择省份", result, 0) { province ->
            pick("选择城市", province.cities, 1) { city ->
                callback?.onAddressPicked(province, city, County())
            }
        }
    }

    private fun <T : Area> pick(title: String, items: List<T>, level: Int, onPicked: (T) -> Unit) {
        val names = items.map { it.areaName ?: "" }
        // -1 (no default, or an unknown name) leaves every entry unchecked.
        val checked = names.indexOf(defaults.getOrNull(level))
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setSingleChoiceItems(names.toTypedArray(), checked) { dialog, which ->
                dialog.dismiss()
                onPicked(items[which])
            }
            .setNegativeButton("取消", null)
            .show()
    }
}
