/*
 * Base for fragments that let the user pick a photo source. bindData loads the choosephoto labels,
 * and showChooseDialog lists the choose_image items, with clicks sent to
 * UploadSourceItemClickListener. Subclasses must handle the chosen file in onPhotoChosen and may
 * override the index and cancel hooks.
 */
package net.velrevo.yoyoapp.module.manager;

import android.net.Uri;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseFragment;
import net.velrevo.yoyoapp.ui.ChoiceDialog2;

public abstract class UploadFileCommonFragment extends BaseFragment {
	protected String[] photoChoices;
	protected Uri photoUri;
	ChoiceDialog2 imageChooseDialog;
	protected String photoName = "";
	protected int uploadStatus = 0;
	protected int uploadCount = 0;
	protected int uploadMode = 1;


	@Override
	protected void bindData() {
		super.bindData();
		
		photoChoices = this.getResources().getStringArray(R.array.choosephoto);
	}
	
	protected abstract void onPhotoChosen(String photoName);
	
	protected void onChooseIndex(int index){
		
	}
	
	protected void onChooseCancel(){
		
	}

	public Uri getPhotoUri() {
		return photoUri;
	}


	public void showChooseDialog(){
		// Built once on first use and reused; getActivity() must be non-null at that point.
		if(imageChooseDialog==null){
			imageChooseDialog = new ChoiceDialog2(getActivity());
			imageChooseDialog.setItems(getResources().getStringArray(R.array.choose_image));
		    imageChooseDialog.setOnItemClickListener(new UploadSourceItemClickListener(this));
		}
		imageChooseDialog.show();
	}

}
