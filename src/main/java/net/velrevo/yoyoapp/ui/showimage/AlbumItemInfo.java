/*
 * Copies an ImageInfo's fields and adds a round progress bar reference for each album item.
 */
package net.velrevo.yoyoapp.ui.showimage;

import net.velrevo.yoyoapp.ui.RoundProgressBar;

public class AlbumItemInfo extends ImageInfo {

    protected RoundProgressBar progressBar;

    public AlbumItemInfo(ImageInfo imageinfo) {
        super(imageinfo);
    }

}
