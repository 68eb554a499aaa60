/*
 * Presents the application page for one school passed in the intent: its names, its first picture,
 * and per-degree application deadlines chosen by year. onCreate reads the school before initView,
 * which fills the header from it. Selecting a degree in the gallery loads that degree's deadline
 * list into the year wheel. Turning the wheel shows the deadline at the same index, so both
 * listeners share the deadlines field. Taps open a dialog with the mailing or online application
 * address, start a chat or the login screen, or open the online application page in a web view.
 */
package com.ixvera.studyabroad.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.adapter.DegreeAdapter;
import com.ixvera.studyabroad.app.AppConfig;
import com.ixvera.studyabroad.bean.Deadline;
import com.ixvera.studyabroad.bean.ProfessionInfo;
import com.ixvera.studyabroad.bean.SchoolInfo;
import com.ixvera.studyabroad.huanxin.ChatActivity;
import com.ixvera.studyabroad.util.StringUtils;
import com.ixvera.studyabroad.views.NotifyingScrollView;
import com.ixvera.studyabroad.views.QuickReturnType;
import com.ixvera.studyabroad.views.SpeedyQuickReturnScrollViewOnScrollChangedListener;
import com.ixvera.studyabroad.views.TxtAlpGallery;
import com.ixvera.studyabroad.views.wheelview.ArrayWheelAdapter;
import com.ixvera.studyabroad.views.wheelview.OnWheelChangedListener;
import com.ixvera.studyabroad.views.wheelview.WheelView;

import java.util.List;

public class ApplyForSchool
  extends BaseActivity
  implements View.OnClickListener, AdapterView.OnItemSelectedListener, OnWheelChangedListener
{
  private TxtAlpGallery degreeGallery;
  /**
   * These are the deadlines of the selected degree; wheel positions index into this list because
   * the wheel's entries are built from it in the same order.
   */
  private List<Deadline> deadlines = null;
  /**
   * Kept as a field so the online-apply button inside the dialog can dismiss it after opening the
   * web page.
   */
  private Dialog dialog;
  private TextView deadlineView;
  private View mailAddressView;
  private View onlineApplyView;
  private ProfessionInfo profession;
  private SchoolInfo school;
  private int selectedDegree = 0;
  String[] years = null;
  private WheelView yearWheel;
  
  // type 1 shows the mailing address for documents, any other value the online application address
  private void showApplyDialog(int type)
  {
    this.dialog = new Dialog(this, R.style.theme_dialog_post);
    View contentView = View.inflate(this, R.layout.dialog_apply_post, null);
    TextView titleView = (TextView)contentView.findViewById(R.id.txt_title);
    TextView addressView = (TextView)contentView.findViewById(R.id.txt_post_msg);
    Button applyButton = (Button)contentView.findViewById(R.id.btn_enter_web);
    if (type == 1)
    {
      titleView.setText("材料邮寄地址");
      if (StringUtils.isEmpty(this.school.getSite().getFilesPost())) {
        addressView.setText("对不起，暂时没有该学校的邮寄地址");
      } else {
        addressView.setText(this.school.getSite().getFilesPost());
      }
    }
    else
    {
      titleView.setText("网上申请地址");
      if (StringUtils.isEmpty(this.school.getSite().getNetApply()))
      {
        addressView.setText("对不起，暂时没有该学校的网申地址");
      }
      else
      {
        addressView.setText(this.school.getSite().getNetApply());
        // The button that opens the site only becomes visible and clickable when an online address
        // exists.
        applyButton.setVisibility(View.VISIBLE);
        applyButton.setOnClickListener(this);
      }
    }
    this.dialog.setContentView(contentView);
    // Stretches the dialog to full width and sizes its height to the content.
    this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    this.dialog.show();
  }
  
  @Override
  protected void initView()
  {
    ((TextView)getViewById(R.id.btn_back)).setText("申请该校");
    getViewById(R.id.btn_complete).setVisibility(View.GONE);
    ImageView schoolImage = getViewById(R.id.img);
    TextView nameEnView = getViewById(R.id.tv_countryName_en);
    TextView nameCnView = getViewById(R.id.tv_countryName_zh);
    this.deadlineView = getViewById(R.id.tv_deadline);
    this.degreeGallery = getViewById(R.id.gallery_degree);
    this.degreeGallery.setAdapter(new DegreeAdapter(this));
    this.degreeGallery.setOnItemSelectedListener(this);
    this.yearWheel = getViewById(R.id.wheelView);
    // Three year entries are visible on the wheel at a time.
    this.yearWheel.setVisibleItems(3);
    this.yearWheel.addChangingListener(this);
    View consultView = getViewById(R.id.btn_consultant);
    consultView.setOnClickListener(this);
    NotifyingScrollView scrollView = getViewById(R.id.scrollView);
    // The consult button is handed to the scroll listener as the footer of a quick-return effect.
    scrollView.setOnScrollChangedListener(new SpeedyQuickReturnScrollViewOnScrollChangedListener(this, QuickReturnType.FOOTER, null, consultView));
    scrollView.setOverScrollEnabled(false);
    this.mailAddressView = getViewById(R.id.ll_applyPost);
    this.onlineApplyView = getViewById(R.id.ll_applyOnline);
    this.mailAddressView.setOnClickListener(this);
    this.onlineApplyView.setOnClickListener(this);
    nameEnView.setText(this.school.getNameEn());
    nameCnView.setText(this.school.getNameCn());
    // Only the first picture is shown, and only when the picture list is present and non-empty.
    if ((this.school.getPics() != null) && (this.school.getPics().size() > 0)) {
      this.imageLoader.displayImage(this.school.getPics().get(0), schoolImage, this.options_head);
    }
  }
  
  @Override
  public void onChanged(WheelView wheel, int oldValue, int newValue)
  {
    this.deadlineView.setText(this.deadlines.get(newValue).getDeadline());
  }
  
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.ll_applyOnline: 
      showApplyDialog(2);
      return;
    case R.id.ll_applyPost: 
      showApplyDialog(1);
      return;
    case R.id.btn_consultant: 
      // Users who are not logged in are sent to the login screen with isHomeIn set and
      // AppConfig.isFirstLogin raised, instead of opening the chat.
      if (!this.appContext.isLogin())
      {
        showToast("您需要先登录噢");
        AppConfig.isFirstLogin = true;
        Intent intent = new Intent(this, UnLogin.class);
        intent.putExtra("isHomeIn", true);
        startActivity(intent);
        return;
      }
      openActivity(ChatActivity.class);
      return;
    case R.id.btn_enter_web: 
      Bundle bundle = new Bundle();
      bundle.putString("title", "网上申请");
      bundle.putString("url", this.school.getSite().getNetApply());
      openActivity(WebDisplay.class, bundle);
      if ((this.dialog != null) && (this.dialog.isShowing())) {
        this.dialog.dismiss();
      }
      return;
    default: 
      return;
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_apply_for_school);
    // The school must be read before initView, which reads its names and pictures.
    this.school = ((SchoolInfo)getIntent().getSerializableExtra("SCHOOLINFO"));
    initView();
  }
  
  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    this.selectedDegree = position;
    // Position 0 is undergraduate and 1 is postgraduate; any other position keeps the previously
    // loaded deadlines.
    switch (position)
    {
    case 0: 
      this.deadlines = this.school.getUndergraduate().getDeadline();
      break;
    case 1: 
      this.deadlines = this.school.getPostgraduate().getDeadline();
      break;
    default: 
      break;
    }
    if (this.deadlines != null)
    {
      // Example: three deadlines give a three-entry years array; the text shows the first deadline
      // and the wheel is reset to item 0.
      this.deadlineView.setText(this.deadlines.get(0).getDeadline());
      this.years = null;
      this.years = new String[this.deadlines.size()];
      for (int i = 0; i < this.deadlines.size(); i++) {
        this.years[i] = this.deadlines.get(i).getYears();
      }
      this.yearWheel.setAdapter(new ArrayWheelAdapter(this.years));
      this.yearWheel.setCurrentItem(0);
    }
    else
    {
      // With no deadlines the text is cleared and the wheel gets an empty adapter.
      this.deadlineView.setText(null);
      this.yearWheel.setAdapter(new ArrayWheelAdapter(new String[0]));
    }
  }
  
  @Override
  public void onNothingSelected(AdapterView<?> parent) {}
}
