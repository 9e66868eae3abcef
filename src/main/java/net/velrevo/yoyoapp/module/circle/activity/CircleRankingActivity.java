/*
 * Category screen for circle rankings. It points the category request at the ranking URL and puts
 * a header with two entries above the list. After the categories load, it adds a first child to
 * each category, named after that category. Choosing a child opens CircleRankingDetailActivity
 * with mode 1 for position 0 and mode 2 for any other position.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.module.circle.bean.CircleChildrenCategoryModel;

public class CircleRankingActivity extends CircleCategoryActivity {
    private void setHeaderText(View view, int currentIndex) {
        TextView textView = (TextView) view.findViewById(R.id.textview);
        // Both header entries use the same layout and differ only in the text chosen by index.
        if (currentIndex == 0) {
            textView.setText("\u5708\u5b50\u603b\u6392\u884c\u6412");
        } else {
            textView.setText("\u65b0\u5708\u5b50\u6392\u884c\u6412");
        }
        TextView textView2 = (TextView) view.findViewById(R.id.textview2);

        ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
        imageView.setImageResource(R.drawable.rukou);

    }

    private void addRankingHeader() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_circleranking_headerview_yoyo, null);
        View allRankingView = headerView.findViewById(R.id.all_ranking_view);
        View newRankingView = headerView.findViewById(R.id.new_ranking_view);

        setHeaderText(allRankingView, 0);
        setHeaderText(newRankingView, 1);

        listView.addHeaderView(headerView);

        allRankingView.setOnClickListener(new CircleRankingTotalClickListener(this));
        newRankingView.setOnClickListener(new CircleRankingNewClickListener(this));
    }

    @Override
    protected void onChildSelected(int position, CircleChildrenCategoryModel model) {
        // Only the mode argument depends on the position; the empty string and 11 are passed for
        // every child.
        if (position == 0) {
            CircleRankingDetailActivity.launch(this, "", model.id, model.name, 11, 1, model.circleCount);
        } else {
            CircleRankingDetailActivity.launch(this, "", model.id, model.name, 11, 2, model.circleCount);
        }
    }

    @Override
    protected String getCategoryUrl() {
        return ApiUrls.getCircleRankingUrl();
    }

    @Override
    protected void bindData() {
        // The header is added before super.bindData runs.
        addRankingHeader();
        super.bindData();
        setTitle(getString(R.string.circle_ranking_list));
    }

    @Override
    public void onCategoriesLoaded() {
        int size = this.categories.size();
        for (int i = 0; i < size; ++i) {
            CircleChildrenCategoryModel item = new CircleChildrenCategoryModel();
            item.name = this.categories.get(i).name + "榜";
            item.id = this.categories.get(i).id;
            item.circleCount = this.categories.get(i).circleCount;
            item.iconUrl = "-1";
            // Each call inserts another copy at index 0, the position that onChildSelected opens
            // with mode 1; its iconUrl is -1 rather than a URL.
            this.categories.get(i).getChildrenCategory().add(0, item);

        }
    }
}
