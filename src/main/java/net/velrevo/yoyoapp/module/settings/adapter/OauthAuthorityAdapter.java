package net.velrevo.yoyoapp.module.settings.adapter;

import android.content.Context;

/**
 * The authorities of an identified (bound) user, one text row each.
 */
public class OauthAuthorityAdapter extends NormalAuthorityAdapter {

	public OauthAuthorityAdapter(Context context, String[] authorities) {
		super(context, authorities);
	}
}
