/*
 * Click handler that closes the Authorize screen by finishing it, whatever view was tapped.
 */
package net.velrevo.yoyoapp.util.share;

import android.view.View;

 class AuthorizeCloseListener implements View.OnClickListener{
	final Authorize authorize;
	
	AuthorizeCloseListener(Authorize authorize) {
		this.authorize = authorize;
	}

	@Override
	public void onClick(View v)
	{
		authorize.finish();
		
	}
	
	
}
