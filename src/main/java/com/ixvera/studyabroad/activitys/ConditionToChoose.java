/*
 * Filter screen for searching schools in one country, with the country id and name passed in as
 * intent extras. initView builds four range seek bars in code and gives each a numeric id from 1
 * to 4. onRangeSeekBarValuesChanged uses that id to choose which min/max labels to rewrite,
 * converting raw bar steps into display values. When the footer is tapped, onClick reads those
 * labels back as strings into a Bundle for Collected, so the label text is what defines the query.
 * The profession comes back through onActivityResult with REQUESTCODE_PROFESSION, and a favorites
 * list that arrives with request code 100 is passed back to the caller in finish.
 */
package com.ixvera.studyabroad.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.adapter.DegreeAdapter;
import com.ixvera.studyabroad.app.AppConfig;
import com.ixvera.studyabroad.bean.SchoolInfo;
import com.ixvera.studyabroad.views.NotifyingScrollView;
import com.ixvera.studyabroad.views.QuickReturnType;
import com.ixvera.studyabroad.views.RangeSeekBar;
import com.ixvera.studyabroad.views.SpeedyQuickReturnScrollViewOnScrollChangedListener;
import com.ixvera.studyabroad.views.TxtAlpGallery;

import java.io.Serializable;
import java.util.List;

public class ConditionToChoose extends BaseActivity implements
        View.OnClickListener,
        RangeSeekBar.OnRangeSeekBarChangeListener<Integer> {
    /**
     * Request code used when starting ProfessionSelect; onActivityResult matches it to read the
     * chosen profession id and its name.
     */
    public static final int REQUESTCODE_PROFESSION = 1;
    // 排名
    private TextView rankingMinText;
    private TextView rankingMaxText;
    // ielts
    private TextView ieltsMinText;
    private TextView ieltsMaxText;
    // toefl
    private TextView toeflMinText;
    private TextView toeflMaxText;
    // gpa
    private TextView gpaMinText;
    private TextView gpaMaxText;
    //学位
    private TxtAlpGallery degreeGallery;
    // 拖动条
    private RangeSeekBar<Integer> rankingSeekBar;
    private RangeSeekBar<Integer> ieltsSeekBar;
    private RangeSeekBar<Integer> toeflSeekBar;
    private RangeSeekBar<Integer> gpaSeekBar;
    // submit
    private Button submitButton;
    // option panel
    private LinearLayout filterPanel;
    // footview
    View footerView;
    // 奖学金
    private RadioButton scholarshipRadio;
    // 专业
    private TextView professionText;
    /**
     * -1 means no profession chosen, shown as "不限"; the value is sent unchanged under "profession"
     * when the footer is tapped.
     */
    private int profession = -1;
    // 上下滑动
    NotifyingScrollView scrollView;
    private String countryId;
    /**
     * Set only when a result with request code 100 carries data, so it stays null if no such
     * result arrives, and returnFavorites then sets no result.
     */
    private List<SchoolInfo> favoriteSchools;
    @Override
    public void finish() {
        // returnFavorites runs before super.finish so that the result is already set when the
        // activity closes and delivers it.
        returnFavorites();
        super.finish();
    }

    @Override
    protected void initView() {
        TextView titleView = getViewById(R.id.top_title_name);
        Button resetButton = getViewById(R.id.top_title_right_button);
        resetButton.setText("重置");
        resetButton.setOnClickListener(this);
        String countryName = getIntent().getStringExtra("CountryName");
        titleView.setText(countryName);
        countryId = getIntent().getStringExtra("CountryId");
        rankingMinText = getViewById(R.id.ranking_min);
        rankingMaxText = getViewById(R.id.ranking_max);
        ieltsMinText = getViewById(R.id.ielts_min);
        ieltsMaxText = getViewById(R.id.ielts_max);
        toeflMinText = getViewById(R.id.toefl_min);
        toeflMaxText = getViewById(R.id.toefl_max);
        gpaMinText = getViewById(R.id.gpa_min);
        gpaMaxText = getViewById(R.id.gpa_max);
        // footView
        footerView = getViewById(R.id.foot_view);
        footerView.setOnClickListener(this);
        // rankingSeekBar
        rankingSeekBar = new RangeSeekBar<Integer>(1, 500, this);
        // This id is the switch key in onRangeSeekBarValuesChanged, so each of the four bars needs
        // a different one.
        rankingSeekBar.setId(1);
        rankingSeekBar.setSingle(false);
        rankingSeekBar.setNotifyWhileDragging(true);
        rankingSeekBar
                .setOnRangeSeekBarChangeListener(this);
        ViewGroup rankingViewGroup = getViewById(R.id.ranking_seekbar);
        rankingViewGroup.addView(rankingSeekBar);
        // ieltsSeekBar
        ieltsSeekBar = new RangeSeekBar<Integer>(0, 18, this);
        ieltsSeekBar.setId(2);
        ieltsSeekBar.setSingle(false);
        ieltsSeekBar.setNotifyWhileDragging(true);
        ieltsSeekBar.setOnRangeSeekBarChangeListener(this);
        ViewGroup ieltsViewGroup = getViewById(R.id.ielts_seekbar);
        ieltsViewGroup.addView(ieltsSeekBar);
        // toeflSeekBar
        toeflSeekBar = new RangeSeekBar<Integer>(0, 120, this);
        toeflSeekBar.setId(3);
        toeflSeekBar.setSingle(false);
        toeflSeekBar.setNotifyWhileDragging(true);
        toeflSeekBar
                .setOnRangeSeekBarChangeListener(this);
        ViewGroup toeflViewGroup = getViewById(R.id.toefl_seekbar);
        toeflViewGroup.addView(toeflSeekBar);
        // gpaSeekBar
        gpaSeekBar = new RangeSeekBar<Integer>(0, 40, this);
        gpaSeekBar.setId(4);
        gpaSeekBar.setSingle(false);
        gpaSeekBar.setNotifyWhileDragging(true);
        gpaSeekBar
                .setOnRangeSeekBarChangeListener(this);
        ViewGroup gpaViewGroup = getViewById(R.id.gpa_seekbar);
        gpaViewGroup.addView(gpaSeekBar);
        // 奖学金
        scholarshipRadio = getViewById(R.id.scholarship_radio);
        professionText = getViewById(R.id.profession_select);
        professionText.setOnClickListener(this);
        // ielts
        ieltsMinText.setText(String.valueOf(0));
        ieltsMaxText.setText(String.valueOf(9.0));
        // toefl
        toeflMinText.setText(String.valueOf(0));
        toeflMaxText.setText(String.valueOf(120));
        // GPA
        gpaMinText.setText(String.valueOf(0));
        gpaMaxText.setText(String.valueOf(4.0));
        // 学位
        degreeGallery =getViewById(R.id.degree_gallery);
        DegreeAdapter adapter = new DegreeAdapter(this);
        degreeGallery.setAdapter(adapter);
        // 上下滑动
        scrollView = getViewById(R.id.filter_sv);
        // Hides and shows footerView as the filter list scrolls; no header view is passed.
        SpeedyQuickReturnScrollViewOnScrollChangedListener listener =
                new SpeedyQuickReturnScrollViewOnScrollChangedListener(
                        this, QuickReturnType.FOOTER,
                        null, footerView);
        scrollView.setOnScrollChangedListener(listener);
        scrollView.setOverScrollEnabled(false);

        // The footer becomes visible only 200 ms after initView, not straight away.
        footerView.postDelayed(new Runnable(){
            @Override
            public void run() {
                footerView.setVisibility(View.VISIBLE);
            }
            
        }, 200);
        // 提交
        submitButton = getViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);
        filterPanel = getViewById(R.id.filter_panel);

    }

    /**
     * 重置过滤条件
     */

    private void resetFilters() {
        // degree
        degreeGallery.setSelection(0);
        // ranking
        rankingSeekBar.setSelectedMinValue(1);
        // A reset puts the ranking maximum at 100 rather than the bar's upper bound of 500, so the
        // label reads "100" and not "500以后".
        rankingSeekBar.setSelectedMaxValue(100);
        // ielts
        ieltsSeekBar.setSelectedMinValue(0);
        ieltsSeekBar.setSelectedMaxValue(18);
        // toefl
        toeflSeekBar.setSelectedMinValue(0);
        toeflSeekBar.setSelectedMaxValue(120);
        // gpa
        gpaSeekBar.setSelectedMinValue(0);
        gpaSeekBar.setSelectedMaxValue(40);
        // 重置textview的值
        // ranking
        rankingMinText.setText(String.valueOf(1));
        rankingMaxText.setText(String.valueOf(100));
        // submit
        submitButton.setVisibility(View.VISIBLE);
        // ielts
        ieltsMinText.setText(String.valueOf(0));
        ieltsMaxText.setText(String.valueOf(9.0));
        // toefl
        toeflMinText.setText(String.valueOf(0));
        toeflMaxText.setText(String.valueOf(120));
        // gpa
        gpaMinText.setText(String.valueOf(0));
        gpaMaxText.setText(String.valueOf(4.0));
        // 奖学金
        scholarshipRadio.setChecked(true);
        profession = -1;
        professionText.setText("不限");
        // This reverses the submit click: the submit button is shown again and the panel is
        // collapsed.
        collapseView(filterPanel);
    }

    // 重置
    private void collapseView(View panel) {
        // The collapse starts from the panel's last measured height, which the animation receives
        // as its starting size.
        int origHeight = panel.getMeasuredHeight();
        Animation a = new ConditionCollapseAnimation(this,
                panel, origHeight);
        a.setDuration(500);
        panel.startAnimation(a);
    }

    // 确定后展开
    private void expandView(View panel) {
        // The panel is measured first to learn its full height, then its height is set to 0 and it
        // is made visible, so the animation grows it from nothing up to origHeight.
        panel.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int origHeight = panel.getMeasuredHeight();
        panel.getLayoutParams().height = 0;
        panel.setVisibility(View.VISIBLE);
        Animation a = new ConditionExpandAnimation(this,
                panel, origHeight);
        a.setDuration(500);
        panel.startAnimation(a);
    }

    /**
     * 拖动条回调函数
     */
    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar,
                                            Integer minValue, Integer maxValue) {
        switch (bar.getId()) {
            case 1:
                rankingMinText.setText(String.valueOf(minValue));
                // Only the bar's top value gets the open-ended label; for example, max 500 shows
                // "500以后", while max 499 shows "499".
                if(maxValue == 500){
                    rankingMaxText.setText("500以后");
                }else{
                    rankingMaxText.setText(String.valueOf(maxValue));
                }
            break;
            case 2:
                // Zero is shown as "0" instead of "0.0". Example: min 13 and max 18 show "6.5" and
                // "9.0".
                if(minValue == 0){
                    ieltsMinText.setText(String.valueOf(0));
                }else{
                    ieltsMinText.setText(String.valueOf(0.5F * minValue));
                }
                ieltsMaxText.setText(String.valueOf(0.5F * maxValue));
            break;
            case 3:
                if(minValue == 0){
                    toeflMinText.setText(String.valueOf(0));
                }else{
                    toeflMinText.setText(String.valueOf(minValue));
                }
                toeflMaxText.setText(String.valueOf(maxValue));
            break;
            case 4:
                if(minValue == 0){
                    gpaMinText.setText(String.valueOf(0));
                }else{
                    // Example: min 35 and max 40 show "3.5" and "4.0".
                    gpaMinText.setText(String.valueOf(1.0F * minValue / 10));
                }
                gpaMaxText.setText(String.valueOf(1.0F * maxValue / 10));
            break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.foot_view:
                bundle = new Bundle();
                bundle.putInt("which", AppConfig.EXTRA_CONDITIONTOCHOOSE_FLAG);
                bundle.putString("countryId", countryId);
                // Gallery position 0 is sent as degree 2 and every other position as degree 3.
                bundle.putInt("degree", degreeGallery.getSelectedItemPosition() == 0 ? 2 : 3);
                // The ranking bounds are sent as label text, so the maximum can be "500以后" rather
                // than a number.
                bundle.putString("ranking_max", rankingMaxText.getText().toString());
                bundle.putString("ranking_min", rankingMinText.getText().toString());
                // Each score range is sent as one "min-max" string built from the labels, for
                // example toefl "0-120" and ielts "0-9.0".
                bundle.putString("toefl",toeflMinText.getText().toString() + "-" +
                        toeflMaxText.getText().toString());
                bundle.putString("ielts",ieltsMinText.getText().toString() + "-" +
                    ieltsMaxText.getText().toString());
                bundle.putString("gpa",gpaMinText.getText().toString() + "-" +
                        gpaMaxText.getText().toString());
                // Scholarship is sent as 1 when the radio is checked and 2 otherwise.
                bundle.putInt("scholarship", scholarshipRadio.isChecked() ? 1 :2);
                bundle.putInt("profession", profession);
                openActivity(Collected.class, bundle);
            break;
            case R.id.submit_button:
                submitButton.setVisibility(View.GONE);
                footerView.setVisibility(View.GONE);
                expandView(filterPanel);
                break;
            case R.id.profession_select:
                // The selection comes back in onActivityResult under REQUESTCODE_PROFESSION.
                startActivityForResult(new Intent(this, ProfessionSelect.class), REQUESTCODE_PROFESSION);
                break;
            case R.id.top_title_right_button:
                resetFilters();
            break;

            default:
                break;
        }
    }

    // 结束时返回收藏的学校列表
    private void returnFavorites(){
        if(favoriteSchools != null){
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The key "FavChanfed" must match the one onActivityResult reads, since the same list
            // is passed along in both places.
            bundle.putSerializable("FavChanfed", (Serializable)favoriteSchools);
            intent.putExtras(bundle);
            // Result code 2000 marks a returned favorites list for the activity that started this
            // one.
            setResult(2000, intent);
        }
    }
    // 重载activityResult接口
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        // The result code is not checked; any result with request code 100 that carries data
        // replaces favoriteSchools.
        if(data != null && requestCode == 100){
            Bundle bundle = data.getExtras();
            favoriteSchools = (List<SchoolInfo>)bundle.getSerializable("FavChanfed");
        }
        if(data != null && requestCode == REQUESTCODE_PROFESSION){
            profession = data.getIntExtra("profession", -1);
            // The returned name becomes the label text, and the id is kept for the query; a
            // missing id falls back to -1.
            professionText.setText(data.getStringExtra("professionName"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView, because initView looks up every view by id.
        setContentView(R.layout.activity_schooloradmissions);
        initView();
    }
}
