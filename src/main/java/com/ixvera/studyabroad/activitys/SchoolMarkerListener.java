/*
 * Opens SchoolDetail for the school whose Chinese name equals the title of a tapped map marker,
 * passing that SchoolInfo in a Bundle under SCHOOLINFO.
 */
package com.ixvera.studyabroad.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.maps2d.AMap.OnMarkerClickListener;
import com.amap.api.maps2d.model.Marker;
import com.ixvera.studyabroad.bean.SchoolInfo;

import java.util.List;

class SchoolMarkerListener implements OnMarkerClickListener {

	final AMapDetail mapDetail;
	private Context context;
	private List<SchoolInfo> schools;

	public SchoolMarkerListener(AMapDetail mapDetail, Context context, List<SchoolInfo> schools) {
		super();
		this.mapDetail = mapDetail;
		this.context = context;
		this.schools = schools;
	}
	
	@Override
	public boolean onMarkerClick(Marker marker) {
		
		String title = marker.getTitle();
		
		// The loop does not stop at the first match, so each school with that name starts its own
		// detail screen; a title that matches none opens nothing.
		for(int i = 0 ; i < schools.size(); i++) {
			if(TextUtils.equals(title, schools.get(i).getNameCn())) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("SCHOOLINFO", schools.get(i));
				Intent intent = new Intent(context, SchoolDetail.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		}
		
		// Returning true marks the click as handled.
		return true;
	}
}
