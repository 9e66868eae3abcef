/*
 * Response holding chat, IM and file-transfer addresses, thread and block settings, and a group
 * mapping string; getGroupMap parses that string, "#"-separated "key=value" pairs or a single
 * pair, into a new HashMap.
 */
package net.velrevo.yoyoapp.common.protocol.been;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class IpsResponse extends Response {

	public String chat_ip;

	public String im_ip;

	public int thread_number;

	public int block_size;

	public String itfs_ip;
	
	public String group_mapping;
	
	private HashMap<String, String> getMap(String str) {
		HashMap<String, String> map = new HashMap<String, String>();
		if(str != null && str.length() > 0){
			if(str.contains("#")) {
				String[] strings = str.split("#");
				if(strings != null) {
					for(int i = 0;i < strings.length;i++) {
						setMap(map, strings[i]);
					}
				}
			} else if(str.contains("=")) {
				setMap(map, str);
			}
		}
		return map;
	}
	
	private void setMap(HashMap<String, String> map, String line) {
		if(line != null) {
			String []kv = line.split("=");
			// Pairs without exactly one "=", such as "a=b=c", are dropped; a later duplicate key
			// overwrites an earlier one.
			if(kv.length == 2) {
				map.put(kv[0], kv[1]);
			}
		}
	}

	public HashMap<String, String> getGroupMap() {
		return getMap(group_mapping);
	}
}
