/*
 * Turns a string array into the rows of a ChoiceDialog2 sheet. Each row is inflated as a TextView.
 * The row whose position equals sheet.selectionStart gets the sheet.selectionEnd background, and
 * the first row is greyed when the sheet has a title.
 */
package net.velrevo.yoyoapp.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;

class BottomDialogAdapter extends BaseAdapter{
	private String[] items;
    final ChoiceDialog2 sheet;
	public BottomDialogAdapter(ChoiceDialog2 bottomDialog,String[] items){
		this.sheet=bottomDialog;
		this.items=items;
	}
	
	@Override
	public int getCount() {
		// A null array gives zero rows instead of failing, so the list simply shows nothing.
		int count=0;
		if(items!=null){
			count=items.length;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call. The next line's cast requires the layout's root
		// view to be a TextView.
		View v=LayoutInflater.from(sheet.getContext()).inflate(R.layout.item_bottom_dialog_yoyo, null);
		TextView tv=(TextView)v;
		tv.setId(52);
		tv.setText(items[position]);
		if(sheet.selectionStart==position){
			// sheet.selectionEnd is used here as a drawable resource id.
			v.setBackgroundResource(sheet.selectionEnd);
		}else{
			v.setBackgroundResource(R.drawable.allcorners_click_selector_xml);
		}
		if(!TextUtils.isEmpty(sheet.title)&&position==0){
			tv.setTextColor(0xff818181);
		}else{
			tv.setTextColor(0xff1a1a1a);
		}
		return v;
	}

}
