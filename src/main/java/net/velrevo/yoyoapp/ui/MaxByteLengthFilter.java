/*
 * Input filter for MaxByteLengthEditText that shortens incoming text until the edited result fits
 * within maxBytes, as measured by StringUtils.getByteLength.
 */
package net.velrevo.yoyoapp.ui;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import net.velrevo.yoyoapp.ui.faceview.EmojiUtils;
import net.velrevo.yoyoapp.util.StringUtils;

class MaxByteLengthFilter implements InputFilter {
	final MaxByteLengthEditText editText;
	MaxByteLengthFilter(MaxByteLengthEditText editText){
		this.editText = editText;
	}
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			try {
				boolean isOut;
				// 逐步截短输入，直到总字节数不超过上限
				do {
				SpannableStringBuilder sslb = new SpannableStringBuilder(dest);
				sslb.replace(dstart, dend, source.subSequence(start, end));
				isOut = false;
				
		        if(StringUtils.getByteLength(sslb) > editText.maxBytes){
					isOut = true;
		        }

		        // Each pass drops two chars when the source is an emoji longer than one char, else
		        // one; e.g. with start 0, if only two of three plain chars fit, end goes from 3 to
		        // 2 and the next pass fits.
		        if(isOut){
		        	if(source != null && EmojiUtils.isEmoji(source) && source.length() > 1){
		        		end -= 2;
		        	}else{
		        		end -= 1;
		        	}
		        	source= source.subSequence(start, end);
					
				}
			} while (isOut);
			
			} catch (Exception e) {
				e.printStackTrace();
			}
			return source;
		}
	};
