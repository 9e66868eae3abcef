/*
 * Shows a choice list of share types and turns a chosen entry into a camera capture or an activity
 * started for a result. The constructor picks one of two string arrays by useAltTypes, and
 * ShareItemClickListener maps positions to actions.
 */
package net.velrevo.yoyoapp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import net.velrevo.yoyoapp.R;

public class ActionDialogImpl extends ChoiceDialog2 {

	Context context;

	private boolean useAltTypes;
	public ActionDialogImpl(Context context,boolean useAltTypes) {
		super(context);
		this.context = context;
		this.useAltTypes = useAltTypes;
		initView();
	}

	private void initView() {
		String[]items = useAltTypes ? context.getResources().getStringArray(R.array.share_types_array2): context.getResources().getStringArray(R.array.share_types_array);
		setItems(items);
		
		setOnItemClickListener(new ShareItemClickListener(this));
	}
	
	/**
	 * The context must be an Activity, because of the cast; selected_size is always sent as 0.
	 */
	final void launchActivity(Context context, Class<?>clazz,int requestCode){
		Intent intent = new Intent(context,clazz);
		intent.putExtra("selected_size", 0);
		((Activity)context).startActivityForResult(intent,requestCode);
	}
}
