/*
 * Shows schools on an AMap 2D map view, taking its data from the launching intent. onCreate sets
 * the layout, hands the saved state to the MapView and then runs initView. initView fetches the
 * map once, then either marks a single named college or marks every school in a serialized list
 * and attaches a click listener for those markers. Each lifecycle callback forwards to the
 * matching MapView method so the map view follows the activity's create, pause, resume, save and
 * destroy steps.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.bean.SchoolInfo;

import java.util.List;

public class AMapDetail
  extends BaseActivity
{
  private AMap map;
  private MapView mapView;
  
  @Override
  protected void initView()
  {
    TextView titleView = getViewById(R.id.btn_back);
    Button rightButton = getViewById(R.id.btn_complete);
    titleView.setText("地图详情");
    rightButton.setVisibility(View.GONE);
    // The map is only fetched and populated while it is null, so a repeated initView call adds no
    // duplicate markers.
    if (this.map == null)
    {
      this.map = this.mapView.getMap();
      // Missing coordinates fall back to -1.0, and both branches center the camera on these
      // values.
      Double lat = Double.valueOf(getIntent().getDoubleExtra("lat", -1.0D));
      Double lng = Double.valueOf(getIntent().getDoubleExtra("lng", -1.0D));
      System.out.println(lat + "&&" + lng);
      String collegeName = getIntent().getStringExtra("collegeName");
      // A college name selects single-school mode: one marker at zoom 6, then an early return that
      // skips the list branch.
      if (collegeName != null)
      {
        this.map.addMarker(createMarkerOption(collegeName, new LatLng(lat.doubleValue(), lng.doubleValue())));
        this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat.doubleValue(), lng.doubleValue()), 6.0F));
        return;
      }
      List colleges = (List)getIntent().getSerializableExtra("allColleges");
      for (int i = 0; (colleges != null) && (i < colleges.size()); i++) {
        this.map.addMarker(createMarkerOption(((SchoolInfo)colleges.get(i)).getNameCn(), new LatLng(((SchoolInfo)colleges.get(i)).getLat(), ((SchoolInfo)colleges.get(i)).getLng())));
      }
      this.map.setOnMarkerClickListener(new SchoolMarkerListener(this, this, colleges));
      // The list view uses the wider zoom 5 and is centered on the intent coordinates rather than
      // on any marker.
      this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat.doubleValue(), lng.doubleValue()), 5.0F));
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_amap_detail);
    this.mapView = ((MapView)findViewById(R.id.map));
    // The map view receives the saved state before initView asks it for its map.
    this.mapView.onCreate(savedInstanceState);
    initView();
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    this.mapView.onDestroy();
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
    this.mapView.onPause();
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    this.mapView.onResume();
  }
  
  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    this.mapView.onSaveInstanceState(outState);
  }
}
