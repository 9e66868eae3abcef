package net.velrevo.yoyoapp.util;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * An image loading listener that ignores every event; subclasses override the ones they need.
 */
public class ImageLoadingAdapter extends SimpleImageLoadingListener {
}
