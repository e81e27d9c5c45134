package com.obvoza.cntraveltv.utils;

import com.obvoza.cntraveltv.util.GlideUtils;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Banner adapter of the old screens: shows each image url with Glide.
 */
public class GlideImageLoader extends BannerImageAdapter<String> {

    public GlideImageLoader(List<String> urls) {
        super(urls);
    }

    @Override
    public void onBindView(BannerImageHolder holder, String url, int position, int size) {
        GlideUtils.load(holder.imageView.getContext(), url, holder.imageView);
    }
}
