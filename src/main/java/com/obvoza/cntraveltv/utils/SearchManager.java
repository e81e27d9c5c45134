/*
 * Keeps up to ten recent search terms, newest first, stored as one comma-joined string under
 * "pref_history" through FileUtil. The constructor loads the stored list; add and remove change
 * memory only until writeSearchHistories saves it, while removeAllHistory saves at once.
 */
package com.obvoza.cntraveltv.utils;

import android.text.TextUtils;

import com.obvoza.cntraveltv.util.FileUtil;

import java.util.LinkedList;

public class SearchManager {
    private static final int MAX_SUGGESTION_COUNT = 10;

    private LinkedList<String> mSearchHistoryList = new LinkedList<String>();

    public SearchManager() {
        readSearchHistories();
    }

    public LinkedList<String> getSearchHistories() {
        return mSearchHistoryList;
    }

    public void addHistory(String newHistory) {
        if (TextUtils.isEmpty(newHistory)) {
            return;
        }

        // A repeated term moves to the front rather than appearing twice; a new term evicts the
        // oldest once ten are held, so adding k to a…j gives k, a…i.
        if (mSearchHistoryList.contains(newHistory)) {
            mSearchHistoryList.remove(newHistory);
            mSearchHistoryList.addFirst(newHistory);
        } else {
            if (mSearchHistoryList.size() == MAX_SUGGESTION_COUNT) {
                mSearchHistoryList.removeLast();
            }
            mSearchHistoryList.addFirst(newHistory);
        }
    }

    public void removeHistory(String surplusHistory) {
        if (TextUtils.isEmpty(surplusHistory)) {
            return;
        }

        mSearchHistoryList.remove(surplusHistory);
    }

    public void removeAllHistory() {
        mSearchHistoryList.clear();
        FileUtil.saveString("pref_history", "");
    }

    public void writeSearchHistories() {
        // An empty list saves nothing and the stored string keeps its last value; only
        // removeAllHistory clears what is stored.
        if (mSearchHistoryList.size() == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder(mSearchHistoryList.getFirst());
        for (int i = 1; i < mSearchHistoryList.size(); i++) {
            sb.append(",").append(mSearchHistoryList.get(i));
        }
        FileUtil.saveString("pref_history", sb.toString());
    }

    private void readSearchHistories() {
        String result = FileUtil.loadString("pref_history");
        if (TextUtils.isEmpty(result)) {
            return;
        }

        // Splitting restores the saved order, so "b,a" gives [b, a]; a term containing a comma
        // comes back as several terms.
        String[] strings = result.split(",");
        for (String str : strings) {
            mSearchHistoryList.addLast(str);
        }
    }
}
