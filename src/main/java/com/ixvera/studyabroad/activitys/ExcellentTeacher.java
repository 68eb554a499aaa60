/*
 * Menu of three counselor categories. Each category view opens ExcellentTeacherItems with a
 * "pageId" of 1, 2 or 3, according to which view was tapped.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.studyabroad.R;

public class ExcellentTeacher extends BaseActivity implements View.OnClickListener {
    private View firstCategoryView;
    private View secondCategoryView;
    private View thirdCategoryView;

    @Override
    protected void initView() {
        TextView titleView = getViewById(R.id.top_title_name);
        Button rightBtn = getViewById(R.id.top_title_right_button);
        titleView.setText("优秀顾问");
        // This screen has no action in the title bar, so the right button is hidden.
        rightBtn.setVisibility(View.GONE);

        firstCategoryView = getViewById(R.id.first_category);
        secondCategoryView = getViewById(R.id.second_category);
        thirdCategoryView = getViewById(R.id.third_category);

        firstCategoryView.setOnClickListener(this);
        secondCategoryView.setOnClickListener(this);
        thirdCategoryView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A fresh Bundle is made on each click; only the three category views use this listener,
        // so the pageId is always set before openActivity.
        Bundle bundle= new Bundle();
        switch (v.getId()) {
            case R.id.first_category:
                bundle.putInt("pageId", 1);
            break;
            case R.id.second_category:
                bundle.putInt("pageId", 2);
            break;
            case R.id.third_category:
                bundle.putInt("pageId", 3);
            break;
            default:
            break;
        }
        // ExcellentTeacherItems receives the bundle, which holds just the pageId.
        openActivity(ExcellentTeacherItems.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excellentteacher);
        initView();
    }
}
