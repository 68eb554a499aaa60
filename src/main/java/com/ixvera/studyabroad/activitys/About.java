package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

public class About
  extends BaseActivity
{
  @Override
  protected void initView()
  {
    TextView titleView = getViewById(2131165378);
    getViewById(2131165379).setVisibility(8);
    titleView.setText("关于");
    ((Button)getViewById(2131165225)).setText("版本信息：" + this.appContext.getVersionName());
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130903041);
    initView();
  }
}
