/* Stand-in for the AMap 2D map SDK: no map tiles or renderer here; a map keeps its markers and camera and draws nothing. */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

public class CameraUpdate {
	final CameraPosition position;

	CameraUpdate(CameraPosition position) {
		this.position = position;
	}
}
