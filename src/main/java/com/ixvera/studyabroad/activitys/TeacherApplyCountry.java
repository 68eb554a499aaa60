/*
 * Country picker for the adviser application, also reused to pick a study destination. Selection
 * state lives in isSelect, which runs parallel to countryName and is shared with
 * ApplyCountryAdapter; list taps toggle it. If the intent carries a country list, those entries
 * start selected and the button returns the new choice through setResult. Otherwise the button
 * starts TeacherApplyService with the choice. The isSelect extra only changes the titles and the
 * empty-choice toast.
 */
package com.ixvera.studyabroad.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.adapter.ApplyCountryAdapter;

import java.util.ArrayList;

/**
 * 顾问认证
 */
public class TeacherApplyCountry extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Button confirmBtn;
    private ListView countryList;
    private ImageView headerImage;
    private TextView headerTxt;
    private TextView detailTv;
    private View headerLine;
    private ApplyCountryAdapter adapter;
    /**
     * Index i is selected exactly when countryName[i] is chosen, so both arrays must keep the same
     * length of 6.
     */
    private boolean[] isSelect = new boolean[6];
    private String[] countryName = {"美国", "英国", "加拿大", "澳洲", "新加坡", "中国香港"};
    private boolean isSelectSchool;
    private ArrayList<String> country;

    @Override
    protected void initView() {
        confirmBtn = getViewById(R.id.btn_submit);
        // A null list means the forward application flow. A non-null list, even an empty one,
        // means edit mode, with the button labelled 确定.
        country = getIntent().getStringArrayListExtra("country");
        isSelectSchool = getIntent().getBooleanExtra("isSelect", false);
        // 传入了已选国家时，默认选中这些国家
        if (country != null) {
            confirmBtn.setText("确定");
            for (int i = 0; i < countryName.length; i++) {
                for (int j = 0; j < country.size(); j++) {
                    // Names that are not in countryName are ignored, and a duplicate name just
                    // sets the same flag again.
                    if (countryName[i].equals(country.get(j))) {
                        isSelect[i] = true;
                    }
                }
            }
        }

        TextView centerTitle = getViewById(R.id.commontitle_tv_title);
        Button rightBtn = getViewById(R.id.commontitle_btn_right);
        centerTitle.setText("申请成为顾问");
        rightBtn.setVisibility(View.GONE);

        countryList = getViewById(R.id.lv_apply_area);
        View headView = View.inflate(this, R.layout.layout_headview_apply_header, null);
        headerImage = (ImageView) headView.findViewById(R.id.iv_teacher_apply_header);
        headerTxt = (TextView) headView.findViewById(R.id.tv_teacher_apply_header);
        headerLine = headView.findViewById(R.id.view_divider);
        detailTv = (TextView) headView.findViewById(R.id.tv_teacher_apply_detail);
        countryList.addHeaderView(headView);

        detailTv.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);

        adapter = new ApplyCountryAdapter(this, isSelect, countryName);
        countryList.setAdapter(adapter);
        countryList.setOnItemClickListener(this);

        if (isSelectSchool) {
            centerTitle.setText("咨询顾问");
            headerTxt.setText("首先，请选择您的\n留学地");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit: // 下一步
                // This local list shadows the field. The field, read as this.country below, still
                // decides which mode the screen is in.
                ArrayList<String> country = new ArrayList<>();
                for (int i = 0; i < isSelect.length; i++) {
                    if (isSelect[i] == true) {
                        country.add(countryName[i]);
                    }
                }
                // 如果用户点击下一步没有选择申请地区，给出提示
                if (country.size() != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("country", country);
                    bundle.putBoolean("isSelect", isSelectSchool);
                    if (this.country == null){ //直接进入申请成为顾问流程
                        openActivity(TeacherApplyService.class, bundle);
                    } else {//返回所选留学地
                        // In edit mode the caller gets the new list under country, plus the
                        // isSelect flag.
                        setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
                        finish();
                    }
                } else {
                    if (isSelectSchool) {
                        showToast("您还没有选择留学地");
                    } else {
                        showToast("请您至少选择一个您熟悉的留学地");
                    }
                }
                break;
            case R.id.tv_teacher_apply_detail: // 服务内容
                Bundle bundle = new Bundle();
                bundle.putBoolean("onlyshow",true);
                openActivity(ServiceDetail.class, bundle);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_apply_country);
        initView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header view added in initView, so rows are offset by one: tapping
        // position 3 toggles isSelect[2], 加拿大.
        if (position == 0) return;
        isSelect[position - 1] = !isSelect[position - 1];
        // The adapter is handed the array again so that it redraws with the toggled state.
        adapter.setData(isSelect);
    }

}
