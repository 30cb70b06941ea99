package com.dorverel.app.lib_imageLoader.glideImageView;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class ImageLoaderManager {
    private static final ImageLoaderManager instance = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return instance;
    }

    /** Loads url into view with all four corners rounded by radius px. */
    public void displayImageForCircleAll(ImageView view, String url, int radius) {
        Glide.with(view).load(url).transform(new RoundedCorners(radius)).into(view);
    }
}
