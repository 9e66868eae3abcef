/*
 * Dialog with a message, a confirm button and a close image button, styled know_I and sized to
 * three quarters of the screen width. Callers set the text with setMessage and the confirm action
 * with setConfirm. Until then both buttons delegate to confirmListener. setButton and
 * setDismissListener are aliases for setConfirm and setCloseListener.
 */
package net.velrevo.yoyoapp.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;

public class IKnowDialog extends Dialog
{
   private DisplayMetrics displayMetrics;
   /**
    * Only read in onKeyDown; while true, the back key is consumed and the dialog stays open.
    */
   private boolean cancelable;
    private TextView messageView;
    private ImageButton closeButton;
    private Button confirmButton;
    /**
     * Package-visible so the two default button listeners can call it at click time.
     */
    View.OnClickListener confirmListener;
    
  public IKnowDialog(Context context)
  {
    super(context,R.style.know_I);
    initViews();
  }
  

 private void initViews()
 {
	 displayMetrics=getContext().getResources().getDisplayMetrics();
      setContentView(R.layout.i_know_yes_dialog_yoyo);
      WindowManager.LayoutParams attributes = getWindow().getAttributes();
      // Integer arithmetic: a 1080-pixel-wide screen gives 810, and any remainder is dropped.
      attributes.width = (3 * displayMetrics.widthPixels / 4);
      getWindow().setAttributes(attributes);
      messageView=(TextView)findViewById(R.id.text_1);
      closeButton=(ImageButton)findViewById(R.id.image_1);
      confirmButton=(Button)findViewById(R.id.btn_1);
      // Both default buttons delegate to confirmListener, which setConfirm sets; a click before
      // that throws.
      confirmButton.setOnClickListener(new IKnowDialogConfirmListener(this));
      closeButton.setOnClickListener(new IKnowDialogCloseListener(this));
     
 }
 
 public void setCloseListener(View.OnClickListener closeListener){
	 closeButton.setOnClickListener(closeListener);
 }
 
 public void setMessage(String message){
	 messageView.setText(message);
 }
 
 public void setConfirm(String message,View.OnClickListener clickListener){
	 confirmButton.setText(message);
	 confirmListener = clickListener;
	 // Replaces the confirm button's default delegate. The close button keeps forwarding to this
	 // listener unless setCloseListener replaces it too.
	 confirmButton.setOnClickListener( clickListener);
 }
 


@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning true swallows the back key. Other keys, and back while not cancelable, fall
    // through to Dialog's default handling.
    if(cancelable&&keyCode==KeyEvent.KEYCODE_BACK)return true;
 // return false通知系统继续处理该事件; return true系统不再处理.
 return super.onKeyDown(keyCode, event);
}



	public void setButton(String text, View.OnClickListener l) { setConfirm(text, l); }
	public void setDismissListener(View.OnClickListener l) { setCloseListener(l); }
}
