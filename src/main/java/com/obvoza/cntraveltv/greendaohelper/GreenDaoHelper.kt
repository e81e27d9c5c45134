/*
 * Opens the "cn_travel" SQLite database once through greenDAO's DevOpenHelper using MyApp.context,
 * then wraps it in a DaoMaster and a single DaoSession. getInstance creates the shared helper on
 * its first call, and every getter after that returns the same session and database.
 */
package com.obvoza.cntraveltv.greendaohelper

import android.database.sqlite.SQLiteDatabase
import com.obvoza.cntraveltv.base.MyApp
import com.obvoza.cntraveltv.greendao.DaoMaster
import com.obvoza.cntraveltv.greendao.DaoSession

class GreenDaoHelper {
    private var helper: DaoMaster.DevOpenHelper? = null
    private var db: SQLiteDatabase? = null
    private var daoMaster: DaoMaster? = null
    private var daoSession: DaoSession? = null

    init {
        initDataBase()
    }

    private fun initDataBase() {
        helper = DaoMaster.DevOpenHelper(MyApp.context, "cn_travel", null)
        // writableDatabase opens or creates the file, and DaoMaster needs that open handle before
        // newSession can be called.
        db = helper!!.writableDatabase
        daoMaster = DaoMaster(db)
        daoSession = daoMaster!!.newSession()
    }

    fun getDaoSession(): DaoSession {
        return daoSession!!
    }

    fun getDb(): SQLiteDatabase {
        return db!!
    }

    companion object {
        private var instance: GreenDaoHelper? = null

        fun getInstance(): GreenDaoHelper {
            if (instance == null) {
                instance = GreenDaoHelper()
            }
            return instance!!
        }
    }

}
