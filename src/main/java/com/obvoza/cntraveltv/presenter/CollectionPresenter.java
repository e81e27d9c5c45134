/*
 * Lists collection entries of a given type and deletes entries by id for an ICollectionsView. Both
 * methods register a subscriber with addSubscription and forward the response to the same
 * onCollectionListGetSuccess callback. As a result, the view receives a deletion result in the
 * same way as a freshly fetched list.
 */
package com.obvoza.cntraveltv.presenter;

import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.model.entity.MyCollectionItem;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.view.ICollectionsView;

import java.util.ArrayList;

import rx.Subscriber;

public class CollectionPresenter extends BasePresenter<ICollectionsView> {


    public CollectionPresenter(ICollectionsView view) {
        super(view);
    }

    public void getCollections(String type) {
        addSubscription(mApiService.getCollections(type), new Subscriber<ResultResponse<ArrayList<MyCollectionItem>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResultResponse<ArrayList<MyCollectionItem>> resultResponse) {
                mView.onCollectionListGetSuccess(resultResponse);
            }
        });
    }

    /**
     * The ids array goes to deleteCollections as given. Its response is typed as a collection list
     * and handed to the list callback.
     */
    public void removeCollections(Integer[] ids) {
        addSubscription(mApiService.deleteCollections(ids), new Subscriber<ResultResponse<ArrayList<MyCollectionItem>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResultResponse<ArrayList<MyCollectionItem>> resultResponse) {
                mView.onCollectionListGetSuccess(resultResponse);
            }
        });
    }
}
