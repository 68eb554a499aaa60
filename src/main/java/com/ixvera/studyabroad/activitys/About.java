/*
 * Shows the about screen: onCreate sets the layout, and initView titles it, hides the right-hand
 * button and labels a button with the version name from the application context.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.studyabroad.R;

public class About
  extends BaseActivity
{
  @Override
  protected void initView()
  {
    TextView titleView = getViewById(R.id.btn_back);
    getViewById(R.id.btn_complete).setVisibility(View.GONE);
    titleView.setText("关于");
    ((Button)getViewById(R.id.btn_version)).setText("版本信息：" + this.appContext.getVersionName());
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about);
    initView();
  }
}
