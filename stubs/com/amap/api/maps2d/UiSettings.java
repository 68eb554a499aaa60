/* Stand-in for the AMap 2D map SDK: no map tiles or renderer here; a map keeps its markers and camera and draws nothing. */
package com.amap.api.maps2d;

public class UiSettings {
	private boolean zoomControls = true, zoomGestures = true, scrollGestures = true;

	public void setZoomControlsEnabled(boolean b) {
		zoomControls = b;
	}

	public void setZoomGesturesEnabled(boolean b) {
		zoomGestures = b;
	}

	public void setScrollGesturesEnabled(boolean b) {
		scrollGestures = b;
	}

	public boolean isZoomControlsEnabled() {
		return zoomControls;
	}

	public boolean isZoomGesturesEnabled() {
		return zoomGestures;
	}

	public boolean isScrollGesturesEnabled() {
		return scrollGestures;
	}
}
