package net.velrevo.yoyoapp.module.circle.activity;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.CircleAlbumModelList;

/**
 * Handles paged album responses; a page with data replaces or extends activity.albums, an empty
 * first page clears them, and the empty view shows when nothing is left.
 */
class CircleAlbumHandler extends ResponeHandler<CircleAlbumModelList> {

	final CircleAlbumActivity activity;

	CircleAlbumHandler(CircleAlbumActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(CircleAlbumModelList response, Object responseTag) {
		handleSuccess(response, responseTag);
	}

	public void handleSuccess(CircleAlbumModelList response, Object responseTag) {
		LoadingHint.hideHint();
		activity.refreshView.onRefreshComplete();
		if (response != null && response.getData() != null
				&& response.getData().size() != 0) {
			// Page "1" means a fresh load, so earlier albums are dropped before the new ones are
			// appended.
			if ("1".equals(getMapRequstObj(responseTag).get("currentPage"))) {
				activity.albums.clear();
			}
			activity.albums.addAll(response.getData());
			// Next page to request is the one just returned plus one, e.g. page "3" sets pageIndex
			// to 4.
			activity.pageIndex = Integer.valueOf(getMapRequstObj(responseTag)
					.get("currentPage"));
			++activity.pageIndex;
			activity.albumAdapter.notifyDataSetChanged();
		} else {
			// An empty first page drops earlier albums; an empty later page keeps what is already
			// shown; the hint appears only when the list is still empty.
			if ("1".equals(getMapRequstObj(responseTag).get("currentPage"))) {
				activity.albums.clear();
				activity.albumAdapter.notifyDataSetChanged();
			}
			if (activity.albums.size() == 0) {
				activity.showEmptyView("暂无照片", R.style.a36_99,
						(int) activity.getDimension(R.dimen.a_150));
			}

		}

	}

	@Override
	public void onFailure(CircleAlbumModelList response, Object responseTag) {
		handleFailure(response, responseTag);
	}

	public void handleFailure(CircleAlbumModelList response, Object responseTag) {
		LoadingHint.hideHint();
		activity.refreshView.onRefreshComplete();
	}

	@Override
	protected boolean isCancelToast() {
		return false;
	}
}
