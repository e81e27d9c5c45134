/*
 * Callback contract through which a screen receives a wrapped category list on success, or a
 * detail-free error signal.
 */
package com.obvoza.cntraveltv.presenter.view;

import com.obvoza.cntraveltv.model.entity.Category;
import com.obvoza.cntraveltv.model.response.ResultResponse;

import java.util.List;

public interface ICategoryView {
    void onCategoryGetSuccess(ResultResponse<List<Category>> result);

    void onError();
}
