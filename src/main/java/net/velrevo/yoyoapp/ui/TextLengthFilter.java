/*
 * Input filter for PopupView that caps text at maxLength, 2000 chars, counting the whole current
 * text including any range the edit replaces.
 */
package net.velrevo.yoyoapp.ui;

import android.text.InputFilter;
import android.text.Spanned;

import net.velrevo.yoyoapp.ui.faceview.EmojiUtils;

class TextLengthFilter implements InputFilter {
	final PopupView popupView;
	private int maxLength  = 2000;
	private String emptyText = "";
	TextLengthFilter(PopupView popupView){
		this.popupView = popupView;
	}
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			try{
        		if(dest.length()>=maxLength){
        			source = emptyText;
        		}else if(dest.length()+source.length()> maxLength){
        			if(source.length() == 2 && EmojiUtils.isEmoji(source)){
            			source = emptyText;
            		}else{
            			int length = maxLength - dest.length();
            			// 避免把表情字符截成两半
            			if(length < source.length() &&  EmojiUtils.isEmoji(source.subSequence(length-1, length+1))){
            				length -=1;
            			}
            			source = source.subSequence(start, length);
            		}
        		}
        	}catch(Exception e){
        		
        	}
			return source;
		}
	};
