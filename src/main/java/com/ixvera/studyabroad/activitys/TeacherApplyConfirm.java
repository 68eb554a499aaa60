/*
 * Confirmation step of the adviser application. It receives the chosen countries, services, price
 * and free flag as intent extras and shows a fixed header asking the user to complete and verify
 * personal info. On submit it forwards the same values to EditInfo.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.studyabroad.R;

import java.util.ArrayList;

/**
 * 申请完善个人信息确认页面
 */
public class TeacherApplyConfirm extends BaseActivity implements View.OnClickListener {

    private Button submitBtn;
    private ArrayList<String> country;
    private ArrayList<String> service;
    private int price;
    private boolean free;

    @Override
    protected void initView() {
        // These values are held only to be passed on. Missing extras leave the lists null, price 0
        // and free false, and they are forwarded unchanged.
        country = getIntent().getStringArrayListExtra("country");
        service = getIntent().getStringArrayListExtra("service");
        price = getIntent().getIntExtra("price", 0);
        free = getIntent().getBooleanExtra("free", false);

        TextView centerTitle = getViewById(R.id.commontitle_tv_title);
        Button rightBtn = getViewById(R.id.commontitle_btn_right);
        centerTitle.setText("完善个人资料");
        rightBtn.setVisibility(View.GONE);

        ImageView ivHeader = getViewById(R.id.iv_teacher_apply_header);
        TextView tvHeader = getViewById(R.id.tv_teacher_apply_header);
        // The header image, text and divider use the same IDs that TeacherApplyCountry uses for
        // its list header; on this screen the divider is hidden.
        View headerLine = getViewById(R.id.view_divider);

        ivHeader.setImageResource(R.drawable.ic_apply_teacher_info_confirm);
        tvHeader.setText("完善并验证您的\n个人信息");
        headerLine.setVisibility(View.GONE);

        submitBtn = getViewById(R.id.btn_submit);
        submitBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.btn_submit: // 提交
                bundle = new Bundle();
                // EditInfo is opened with isEdit false, together with the countries, services,
                // price and free choice gathered so far.
                bundle.putBoolean("isEdit", false);
                bundle.putStringArrayList("country", country);
                bundle.putStringArrayList("service", service);
                bundle.putInt("price", price);
                bundle.putBoolean("free", free);
                openActivity(EditInfo.class, bundle);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_apply_confirm);
        initView();
    }

}
