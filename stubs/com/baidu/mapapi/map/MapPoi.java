// Stand-in for the map SDK's point of interest (never produced here).
package com.baidu.mapapi.map;

public class MapPoi {
}
