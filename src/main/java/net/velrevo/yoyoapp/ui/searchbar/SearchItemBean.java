/*
 * Holds one search list entry as public fields with plain getters and setters: the name
 * SearchItemAdapter shows through getItemName, a count and a flag.
 */
package net.velrevo.yoyoapp.ui.searchbar;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class SearchItemBean extends Response {

    public String name;
    public int num;
    public boolean localFlag;


    public String getItemName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public boolean isLocalFlag() {
        return localFlag;
    }

    public void setItemName(String str) {
        name = str;
    }

    public void setLocalFlag(boolean flag) {
        localFlag = flag;
    }

    public void setNum(int i) {
        num = i;
    }


}
