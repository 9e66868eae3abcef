/*
 * Handles the reply to an album-list request for the list fragment. On success it adds the
 * returned albums and moves the page counter past the page that was requested. On failure it only
 * stops the loading indicator. Both paths do nothing while the fragment has no activity. The page
 * number is read from the request's "currentPage" parameter, not from the response.
 */
package net.velrevo.yoyoapp.module.image;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.image.model.NetworkImageAlbumModelList;

class AlbumListResponseHandler extends ResponeHandler<NetworkImageAlbumModelList> {
    final NetworkImageFragmentListView listView;

    AlbumListResponseHandler(NetworkImageFragmentListView fragment) {
        this.listView = fragment;
    }

    public void onAlbumsLoaded(NetworkImageAlbumModelList result, Object requestObj) {
        // A null activity means the fragment is detached, so even stopLoading is skipped.
        if (listView.getActivity() == null) {
            return;
        } else {
            listView.stopLoading();
        }
        
        
        // A null or empty album list leaves the items and currentPage as they were.
        if(result == null || result.getAlbums() == null || result.getAlbums().size() == 0){
        	return;
        }
        
        // Page "1" is a fresh load, so the old images are cleared before the new ones are added.
        if ("1".equals(getMapRequstObj(requestObj).get("currentPage"))){
        	listView.clearImages();
        }
        listView.addImages(result.getAlbums());
        // The request must carry a numeric currentPage. For example, a request for "3" sets the
        // field to 3 and then to 4.
        listView.currentPage = Integer.valueOf(getMapRequstObj(requestObj).get("currentPage"));
        listView.currentPage++;

        listView.getAdapter().notifyDataSetChanged();
    }

    public void onAlbumsFailed(NetworkImageAlbumModelList result, Object requestObj) {
        if (listView.getActivity() == null)
            return;
        listView.stopLoading();
    }
    
    @Override
    public void onFailure(NetworkImageAlbumModelList response, Object requestObj) {
        onAlbumsFailed(response, requestObj);
    }

    @Override
    public void onSuccess(NetworkImageAlbumModelList response, Object requestObj) {
        onAlbumsLoaded(response, requestObj);
    }
}
