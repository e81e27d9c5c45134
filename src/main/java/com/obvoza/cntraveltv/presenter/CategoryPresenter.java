/*
 * Fetches categories of a given type for an ICategoryView. onCategoryGet passes the type string
 * straight to getCategory and registers a subscriber through addSubscription. The whole response
 * reaches onCategoryGetSuccess. A failure is printed, its message is toasted, and it is then
 * reported through onError.
 */
package com.obvoza.cntraveltv.presenter;

import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.model.entity.Category;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.view.ICategoryView;
import com.obvoza.cntraveltv.util.UIUtils;

import java.util.List;

import rx.Subscriber;

public class CategoryPresenter extends BasePresenter<ICategoryView> {

    public CategoryPresenter(ICategoryView view) {
        super(view);
    }


    public void onCategoryGet(String type) {
        addSubscription(mApiService.getCategory(type), new Subscriber<ResultResponse<List<Category>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                UIUtils.showToast(e.getMessage());
                mView.onError();
            }

            @Override
            public void onNext(ResultResponse<List<Category>> response) {
                mView.onCategoryGetSuccess(response);
            }
        });
    }
}
