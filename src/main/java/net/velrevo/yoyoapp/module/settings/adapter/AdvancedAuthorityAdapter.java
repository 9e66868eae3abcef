package net.velrevo.yoyoapp.module.settings.adapter;

import android.content.Context;

/**
 * The authorities of an advanced member, one text row each.
 */
public class AdvancedAuthorityAdapter extends NormalAuthorityAdapter {

	public AdvancedAuthorityAdapter(Context context, String[] authorities) {
		super(context, authorities);
	}
}
