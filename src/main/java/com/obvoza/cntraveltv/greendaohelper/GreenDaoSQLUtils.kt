/*
 * Keeps the search-history DAO, taken from GreenDaoHelper's shared session, behind a lazily
 * created single instance. Writes go straight to that DAO, and reads return every stored row,
 * newest TimeLong first.
 */
package com.obvoza.cntraveltv.greendaohelper

import com.obvoza.cntraveltv.greendao.SearchHistoryEntityDao
import com.obvoza.cntraveltv.greendaoentity.SearchHistoryEntity

class GreenDaoSQLUtils {
    private var searchHistoryDao: SearchHistoryEntityDao? = null

    init {
        initDaos()
    }

     /**
      * This is public, so a caller can run it again to fetch the DAO from the shared session
      * again.
      */
     fun initDaos() {
        searchHistoryDao = GreenDaoHelper.getInstance().getDaoSession().searchHistoryEntityDao
    }


    /**
     * insertOrReplace overwrites a row that has the same primary key, so saving an existing entry
     * again refreshes it instead of adding a duplicate.
     */
    fun insertSearchHistory(searchHistoryEntity: SearchHistoryEntity
    ) {
        if (searchHistoryDao != null) {
            searchHistoryDao!!.insertOrReplace(searchHistoryEntity)
        }
    }

    fun removeSearchHistory(searchHistoryEntity: SearchHistoryEntity) {
        if (searchHistoryDao != null) {
            searchHistoryDao!!.delete(searchHistoryEntity)
        }
    }

    fun removeAllHistory() {
        if (null != searchHistoryDao) {
            searchHistoryDao!!.deleteAll()
        }
    }

    /**
     * Unlike the write methods, this has no null check, so it throws if the DAO was never set.
     */
    fun getSearchHistoryList(): List<SearchHistoryEntity> {
        return searchHistoryDao!!
            .queryBuilder()
            .orderDesc(SearchHistoryEntityDao.Properties.TimeLong)
            .build()
            .list()
    }

    companion object {
        private var instance: GreenDaoSQLUtils? = null

        fun getInstance(): GreenDaoSQLUtils {
            if (instance == null) {
                instance = GreenDaoSQLUtils()
            }
            return instance!!
        }
    }
}
