/*
 * Arranges a topic's images in a grid of image views and starts loading their pictures. bindImages
 * drives the steps in order. computeLayout chooses the cell size and column count from the image
 * count, and pads the list with blank images. updateChildViews grows or shrinks the children to
 * match, reusing removed views. layoutChildren gives each child its size and RelativeLayout rules.
 * loadImages starts the loads. Each child gets the id baseId + index, and the layout rules name
 * neighbours by those ids, so ids must be assigned before layout runs.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.circle.bean.LoadImage;
import net.velrevo.yoyoapp.module.image.model.ImageSize;
import net.velrevo.yoyoapp.module.topic.bean.Image;
import net.velrevo.yoyoapp.module.topic.bean.MyImageSize;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;
import net.velrevo.yoyoapp.util.DebugLog;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.TraceUtils;

/**
 * 发帖或者回复中的图片选择布局
 */
public class GridImageView extends RelativeLayout {

    /**
     * Blank images with an empty path, appended to the caller's list to fill the last grid row.
     * The same two instances are reused on every bind.
     */
    private Image paddingImage;
    private Image paddingImage2;
    public String tag;
    List<Image> images;
    int selectedIndex = -1;
    /**
     * Set by computeLayout. layoutChild divides by it, so computeLayout must run first.
     */
    int columnCount;
    private int rowCount;
    /**
     * Cell size in pixels, set by computeLayout and used for child size, thumbnail size and load
     * size.
     */
    float cellWidth = 0;
    float cellHeight = 0;
    private MyImageSize imageSize;
    private Context context;
    /**
     * Children removed when a bind needs fewer cells, kept for reuse by a later bind that needs
     * more.
     */
    private List<ImageView> recycledViews;

    public GridImageView(Context context) {
        super(context);
        init(context);
    }

    public GridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Places child i at row i / columnCount and column i % columnCount. With 3 columns: child 2 is
     * row 0, column 2, right of id baseId+1 with an a_10 gap. Child 3 is row 1, column 0, below id
     * baseId+0 and left-aligned with baseId. Child 4 is row 1, column 1, top-aligned with baseId+3
     * and left-aligned with baseId+1.
     */
    private void layoutChild(int i, int size) {
        if (size == 0 || i < 0) {
            return;
        }
        int index = i;
        ImageView child = (ImageView) getChildAt(index);
        child.setScaleType(scaleType);
        LayoutParams params = (LayoutParams) child.getLayoutParams();
        params.width = (int) cellWidth;
        params.height = (int) cellHeight;
        int a_10 = (int) getResources().getDimension(R.dimen.a_10);

        int row = index / columnCount;
        int column = index % columnCount;
        if (row == 0 && column == 0) {
            // 第一行第一个
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.topMargin = 0;
            params.bottomMargin = 0;
        } else if (row > 0 && column == 0) {
            // 每行的第一个
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.topMargin = a_10;
            params.bottomMargin = 0;
            params.addRule(RelativeLayout.ALIGN_LEFT, baseId);
            params.addRule(RelativeLayout.BELOW, baseId + index - columnCount);
        } else if (row == 0 && column > 0) {
            // 第一行的其余几个
            params.leftMargin = a_10;
            params.rightMargin = 0;
            params.topMargin = 0;
            params.bottomMargin = 0;
            params.addRule(RelativeLayout.ALIGN_TOP, baseId);
            params.addRule(RelativeLayout.RIGHT_OF, baseId + index - 1);
        } else {
            // 其余的位置
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.topMargin = 0;
            params.bottomMargin = 0;
            params.addRule(RelativeLayout.ALIGN_TOP, baseId + index - 1);
            params.addRule(RelativeLayout.ALIGN_LEFT, baseId + column);
        }

    }

    private void init(Context contex) {
        this.context = contex;
        // 用来补齐格子的占位图片
        paddingImage = new Image("");
        paddingImage2 = new Image("");
    }

    /**
     * Id of the first child. It grows on every bindImages, so ids shift from one bind to the next.
     */
    private int baseId = 200;

    /**
     * Reads the count before padding, so every branch below uses the original number of images.
     */
    private void computeLayout(List<Image> images) {
        int imageSize = images.size();
        // Padding fills the last row. For example, 3 becomes 4 (2 x 2), 5 becomes 6, and 7 and 8
        // both become 9 in three columns.
        if (imageSize == 3 || imageSize == 5 || imageSize == 8) {
            images.add(paddingImage);
        } else if (imageSize == 7) {
            images.add(paddingImage);
            images.add(paddingImage2);
        }
        // A single image keeps its own proportions. The size comes from the local file if
        // MultimediaUtil reports one, otherwise from StringUtils.
        if (imageSize == 1) {
            // 有本地图片,直接取本地图片的大小
            if (MultimediaUtil.hasLocalImagePath(images.get(0).thm)) {
                ImageSize size = MultimediaUtil.getImageSize(images.get(0).thm);
                cellWidth = size.width;
                cellHeight = size.height;
            } else {
                // 一张图片，按照实际比例计算大小
                this.imageSize = StringUtils.getImageSize(context,
                        images.get(0).thm, true);
                cellWidth = this.imageSize.width;
                cellHeight = this.imageSize.height;
            }
            columnCount = 1;
        } else if (imageSize == 2 || imageSize == 3 || imageSize == 4) {
            cellWidth = (int) context.getResources().getDimension(
                    R.dimen.image_midle_size);
            cellHeight = cellWidth;
            // 两到四张图为两列
            columnCount = 2;
        } else {
            // 其余情况为三列
            cellWidth = (int) context.getResources().getDimension(
                    R.dimen.image_min_size);
            cellHeight = cellWidth;
            columnCount = 3;
        }
        // Uses the unpadded count with integer division; for example 5 images over 3 columns gives
        // 1.
        rowCount = imageSize / columnCount;

        // Cells taller than wide are stretched with FIT_XY and all others are centre-cropped. Only
        // the single-image case can produce non-square cells.
        if (cellWidth < cellHeight) {
            scaleType = ImageView.ScaleType.FIT_XY;
        } else {
            scaleType = ImageView.ScaleType.CENTER_CROP;
        }
    }

    private void layoutChildren(int size) {
        for (int i = 0; i < size; i++) {
            layoutChild(i, size);
        }
    }

    /**
     * 添加（或者删除）ImageView
     */
    private void updateChildViews(List<Image> images) {
        TraceUtils.logMessage("GridImageView show : ");

        int imageSize = images.size();

        if (recycledViews == null) {
            recycledViews = new ArrayList<ImageView>();
        }

        // Growing path: takes views from the recycled list first, then creates new ones until the
        // child count equals images.size().
        if (getChildCount() < imageSize) {
            int needToAdd = imageSize - getChildCount();
            if (needToAdd < recycledViews.size()) {
                // 如果现有的回收的view足够，就把他移动到容器中
                for (int i = 0; i < needToAdd; i++) {
                    addView(recycledViews.remove(0));
                }
            } else {
                // 回收view不足，先把回收的view加入容器
                for (int i = 0; i < recycledViews.size(); i++) {
                    addView(recycledViews.remove(0));
                }
                // Computed after the recycled views have been added, so only the remaining
                // shortfall is created.
                int recycledViewsSize = images.size() - getChildCount();
                for (int i = 0; i < recycledViewsSize; i++) {
                    // 加载新的view
                    RoundedImageView imageView = new RoundedImageView(context);
                    // Grid cells have square corners and show the placeholder until loadImages
                    // runs.
                    imageView.setCornerRadius(0.0F);
                    imageView.setImageResource(R.drawable.quanziyonghu_xiao9);
                    addView(imageView);
                }
            }

        } else {
            // Shrinking path: removes the child at index imageSize over and over, since the later
            // children shift down after each removal. For example, 9 children and 4 images means 5
            // removals at index 4, all kept for reuse.
            int childCount = getChildCount();
            for (int i = imageSize; i < childCount; i++) {
                View removeView = getChildAt(imageSize);
                removeView((ImageView) removeView);
                // 回收view
                recycledViews.add((ImageView) removeView);
            }
        }
        // Renumbers every child to baseId + i and resets its tag and listeners with its new index.
        // layoutChild's rules depend on these ids.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setId(baseId + i);
            View child = getChildAt(i);
            child.setTag(null);
            child.setOnClickListener(new GridImageClickListener(this, i));
            child.setOnLongClickListener(new GridImageLongClickListener(this));
        }
    }

    /**
     * 先加载缓存中有的图
     */
    public void loadThumbnails() {
        // Requires a prior bindImages, because it reads images.get(i) for every child. A local
        // path wins over the thumbnail URL, and the cache key is the URL resized to a cellWidth
        // square. A cache miss leaves the child's current image untouched.
        int size = getChildCount();
        int thumbnailWidth = (int) cellWidth;
        for (int i = 0; i < size; i++) {
            ImageView child = (ImageView) getChildAt(i);
            String gridUrl = images.get(i).thm;
            if (!TextUtils.isEmpty(images.get(i).localPath)) {
                gridUrl = images.get(i).localPath;
            }
            // 从内存缓存里面试着加载
            String thumbnail_url = StringUtils.getResizedUrl(StringUtils.getImageUrl(gridUrl,
                    0), false, thumbnailWidth, thumbnailWidth);
            Bitmap bitmap = YoYoApplication.getInstance().getCachedBitmap(
                    thumbnail_url);
            if (DebugLog.debug) {
                DebugLog.logDebug("LoadImage", "gridUrl : " + gridUrl + "  "
                        + bitmap);
            }
            if (bitmap != null) {
                child.setImageBitmap(bitmap);
            }
        }
    }

    private int displayMode = 0;

    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    OnItemClickListener itemListener;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    OnLongClickListener longClickListener;

    public void setOnItemLongClickListener(OnLongClickListener l) {
        longClickListener = l;
    }

    private ListView listView;

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    private BaseAdapter adapter;

    /**
     * Only the first list view given is kept; later calls are ignored.
     */
    public void setListView(ListView listView) {
        if (this.listView == null) {
            this.listView = listView;
        }
    }

    /**
     * 加载各个格子的图片
     */
    public void loadImages(List<Image> imagesUrl) {
        // Child i is cast to RoundedImageView, so there must be at least as many children as
        // images; updateChildViews ensures this. Padding images, with both thm and url empty, get
        // the tupianzhanwei placeholder instead of a load.
        int size = imagesUrl.size();
        for (int i = 0; i < size; i++) {
            View child = getChildAt(i);
            ((RoundedImageView) child).setSize((int) cellWidth, (int) cellHeight);
            if (TextUtils.isEmpty(imagesUrl.get(i).thm)
                    && TextUtils.isEmpty(imagesUrl.get(i).url)) {
                ((ImageView) child).setImageResource(R.drawable.tupianzhanwei);
            } else {
                String gridUrl = null, originalUrl = null;
                // 如果有本地图片的路径,优先加载本地的图片
                if (TextUtils.isEmpty(imagesUrl.get(i).localPath)) {
                    gridUrl = imagesUrl.get(i).thm;
                    originalUrl = imagesUrl.get(i).url;
                } else {
                    gridUrl = imagesUrl.get(i).localPath;
                }

                if (DebugLog.debug) {
                    DebugLog.logDebug("LoadImage", "loadImages : " + gridUrl + "  " + size + "  " + i);
                }
                LoadImage.loadImage(gridUrl, originalUrl, (ImageView) child,
                        (int) cellWidth, (int) cellHeight,
                        R.drawable.quanziyonghu_xiao9, imagesUrl.get(i).dataModified, adapter, listView);

            }
        }
    }

    private int groupId = 0;
    /**
     * A null or empty list returns before any field changes.
     */
    public void bindImages(List<Image> images, int groupId, String tag) {
        if (images == null || images.size() == 0) {
            return;
        }
        this.groupId = groupId;
        this.tag = tag;
        this.images = images;
        // 生成布局
         baseId += groupId + 9;

        // baseId was just raised by groupId + 9, and it accumulates. With groupId 3, the first
        // bind moves it from 200 to 212 and a second bind to 224. computeLayout must precede
        // updateChildViews and layoutChildren, since they use the padded list and columnCount.
        computeLayout(images);
        updateChildViews(images);
        layoutChildren(images.size());
        loadImages(images);
    }

    public void setItemListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setSelectedIndex(int lastSelectedIndex) {
        this.selectedIndex = lastSelectedIndex;
    }

}
