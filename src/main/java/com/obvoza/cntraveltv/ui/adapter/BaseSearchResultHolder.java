/*
 * Base view holder for search result rows, which finds its child views through a createView hook
 * and later fills them through bindView. The constructor calls createView with the row view, and
 * subclasses override both methods. A context is kept weakly and set through setmContext.
 */
package com.obvoza.cntraveltv.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvoza.cntraveltv.model.entity.BaseItemModel;

import java.lang.ref.WeakReference;

public class BaseSearchResultHolder extends RecyclerView.ViewHolder {
    protected WeakReference<Context> mContext;

    public BaseSearchResultHolder(@NonNull View itemView) {
        super(itemView);
        // createView runs inside this constructor, before a subclass's own field initializers and
        // constructor body, so a subclass field given an initializer would overwrite what
        // createView assigned.
        createView(itemView);
    }

    /**
     * Must be called before any subclass bindView that reads mContext, since the field stays null
     * until then.
     */
    public void setmContext(Context context){
        mContext=new WeakReference<>(context);
    }

    protected void createView(View itemView){

    }

    public void bindView(BaseItemModel baseItemModel){

    }



}
