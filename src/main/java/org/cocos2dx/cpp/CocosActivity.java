/*
 * Cocos2d-x activity whose static getter exposes the static Type value.
 */
package org.cocos2dx.cpp;

import org.cocos2dx.lib.Cocos2dxActivity;

public class CocosActivity extends Cocos2dxActivity {

	public static int getType() {
		return Type;
	}
}
