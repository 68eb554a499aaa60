/*
 * Failure screen of the adviser application, showing a titled page whose applyAgain handler
 * restarts the process.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.studyabroad.R;

/**
 * 资料提交失败，重新申请
 */
public class TeacherApplyFailure extends BaseActivity{

    @Override
    protected void initView() {
        TextView centerTitle = getViewById(R.id.commontitle_tv_title);
        Button rightBtn = getViewById(R.id.commontitle_btn_right);
        centerTitle.setText("申请成为顾问");
        rightBtn.setVisibility(View.GONE);
    }

    /**
     * Takes a View so it can act as a click handler. It opens TeacherApplyCountry with no country
     * extra, so that screen runs its forward flow.
     */
    public void applyAgain(View v) {
        openActivity(TeacherApplyCountry.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_apply_failure);
        initView();
    }

}
