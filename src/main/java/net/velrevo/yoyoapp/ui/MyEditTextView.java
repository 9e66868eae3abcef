package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditText that lets a listener observe key events before the input method handles them.
 */
public class MyEditTextView extends EditText {
    
    private KeyEventListener preImeListener;

	public MyEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		// Let the listener see the key before the input method handles it
		if(preImeListener!=null){
			// The listener's result is ignored, so the key always continues to super unchanged.
			preImeListener.handleKeyEvent(event);
		}
		return super.dispatchKeyEventPreIme(event);
	}
}
