// Plain stand-in for the Baidu map SDK (a map renderer and its services, not available here):
// what an overlay is made from.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
	abstract Overlay build(BaiduMap map);
}
