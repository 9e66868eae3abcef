// Plain stand-in for the Baidu map SDK (a map renderer and its services, not available here):
// the result of an address search.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
