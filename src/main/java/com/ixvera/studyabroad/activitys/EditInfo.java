/*
 * Lets the user edit their profile, or fill in an adviser application, on one screen; the "isEdit"
 * extra picks the mode and defaults to editing. initView binds the views, fills them from userInfo
 * or from intent extras, and hides the rows that do not apply to the mode or role. Rows and the
 * avatar open picker screens or dialogs under distinct request codes, and onActivityResult stores
 * each returned value in a field and redraws its text. The save and apply buttons read those
 * fields and the edit texts, build a multipart body, and POST it with the token as a query
 * parameter. The scroll position is saved in onPause and restored in onResume, so the form keeps
 * its place when a picker screen closes.
 */
package com.ixvera.studyabroad.activitys;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.adapter.DegreeSelectAdapter;
import com.ixvera.studyabroad.app.AppConfig;
import com.ixvera.studyabroad.util.StringUtils;
import com.ixvera.studyabroad.views.ParallaxScrollView;
import com.ixvera.studyabroad.views.cropimage.PhotoUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 编辑个人信息
 */
public class EditInfo extends BaseActivity implements View.OnClickListener {
	private ImageView headImage;
	private EditText   aliasEdit;
	// 自我评价
	private EditText   aboutEdit;
	// 提交顾问申请
	private Button     applyButton;
	private EditText   collegeEdit;

	TextView   degreeText;
	private RadioButton maleRadio;
	private RadioButton femaleRadio;

	// 服务国家
	private TextView   countryText;
	// 服务内容
	private TextView   serviceText;
	// 顾问电话
	private EditText   mobileEdit;
	// 顾问 Qq
	private EditText   qqEdit;
	// 认证姓名
	private EditText   realNameEdit;
	// 身份认证
	private TextView   identStatusText;
	// 资质认证
	private View       identCheck;
	private TextView   qualStatusText;
	// 留学期望
	private TextView   abroadCountryText;
	private TextView   scoreText;
	private TextView   abroadDegreeText;
	private TextView   abroadMoneyText;
	// 已存材料
	private TextView   docText;
	private TextView   abroadServiceText;
	// 期望院校
	private EditText   expectCollegeEdit;
	// 期望专业
	private EditText   expectProfessionEdit;
	private EditText extraEdit;
	private View     countryRow;
	private View     degreeRow;
	private View     scoreRow;
	private View     moneyRow;
	private View     docRow;
	private View     abroadServiceRow;
	/**
	 * Values returned by the study-abroad picker screens. Null means nothing was chosen, and
	 * submitProfile then leaves that part out of the request.
	 */
	private String   abroadCountry;
	private String   abroadDegree;
	/**
	 * Zero means no score. Only values above zero are shown by refreshScoreText and sent by
	 * submitProfile.
	 */
	private int      tofelScore;
	private float    ieltsScore;
	private String   abroadMoney;
	private String   abroadService;
	/**
	 * Read once in initView from the "isEdit" extra. It decides which rows, title and button the
	 * screen shows.
	 */
	private boolean  isEditMode;
	private View     abroadSection;
	/**
	 * Filled from the REQUEST_ID_CONFIRM result. They are handed back to the confirm screen when
	 * it is reopened, and postTeacherApplication sends them.
	 */
	private String   identType, identName, identNo, identPicPath;
	/**
	 * A non-null qualIdentName makes submitTeacherApplication check all three real names instead
	 * of two.
	 */
	private String   qualIdentName, qualificationPath;
	// 滚动布局
	private ParallaxScrollView scrollView;

	private View     avatarLayout;
	/**
	 * Set only by a REQUEST_CROP result. Null means no new avatar: submitProfile then sends no
	 * icon, and submitTeacherApplication refuses to continue.
	 */
	private String   avatarPath;

	private View     idSectionRow;
	private View     qualSectionRow;
	private View     countrySelectRow;
	private View     serviceSelectRow;
	private View     editHintRow;
	private View     teacherRowW;
	private View     teacherRowX;
	private View     teacherRowY;
	private View     teacherRowZ;
	private View     placeholderView;

	/**
	 * onActivityResult dispatches on these codes, so each one must differ from all the others.
	 */
	private static final int REQUEST_CROP             = 105;
	private static final int REQUEST_SERVICE          = 258;
	// 身份认证
	private static final int REQUEST_ID_CONFIRM       = 260;
	// 资质认证
	private static final int REQUEST_QUALIFICATION    = 261;
	private static final int REQUEST_ABROAD_COUNTRY   = 262;
	private static final int REQUEST_ABROAD_DEGREE    = 263;
	private static final int REQUEST_SCORE            = 264;
	private static final int REQUEST_ABROAD_MONEY     = 265;
	// 已存材料
	private static final int REQUEST_ABROAD_DOC       = 272;
	private static final int REQUEST_ABROAD_SERVICE   = 273;
	// 用户 选择 服务国家
	private static final int REQUEST_COUNTRY          = 257;
	// 用户 相 机 选择 图片
	private static final int REQUEST_CHOOSE_IMAGE     = 101;
	/**
	 * Used by pickImage when isHead is false. Its result is drawn straight into headImage with no
	 * crop, and avatarPath is not set.
	 */
	private static final int REQUEST_GALLERY          = 102;  
	
	

	/**
	 * The list position in the degree dialog indexes this array, so its order must match the
	 * adapter rows. For example, tapping position 2 writes "本科" into degreeText.
	 */
	String[] degreeLabels = new String[]{"在校学生", "专科", "本科", "研究生", "硕士", "博士"};
	// 选好的国家
	private ArrayList<String> countries;
	// 选好的服务内容
	private ArrayList<String> services;
	// 每课时价格
	private int price;
	// 是否参加免费授教
	private boolean free;
	// 已存材料
	private boolean[] docFlags = new boolean[]{false, false};
	// 身份信息是否已填写
	private boolean isIdentDone = false;
	// 资质信息是否已填写
	private boolean isQualDone = false;
	/**
	 * The MediaStore row made by takePhoto. onActivityResult falls back to it when the camera
	 * result carries no data URI.
	 */
	private Uri    cameraUri;
	/**
	 * Scroll offsets kept between onPause and onResume.
	 */
	private int savedScrollX = 0;
	private int savedScrollY = 0;

	// 显示已选的服务国家，逗号分隔
	private void refreshCountryText() {
		String cS = "";
		// The null check in the loop condition leaves the text empty when no list is set. For
		// example, ["A","B","C"] becomes "A,B,C", with no trailing comma.
		for (int i = 0; countries != null && i < countries.size(); i++) {
			cS += countries.get(i);
			if (i < countries.size() - 1) {
				cS += ",";
			}
		}
		countryText.setText(cS);
	}

	private void cropImage(Uri uri){
	Intent intent = new Intent();
	intent.setClass(EditInfo.this, CropImageActivity.class);
	// CropImageActivity gets a file path, not a URI. Its REQUEST_CROP result then supplies
	// avatarPath.
	intent.putExtra("imagePath", getPathFromUri(uri));
	startActivityForResult(intent, REQUEST_CROP);
	}
	
	private void showImageSourceDialog(final boolean isHead) {
		CharSequence[] items = new CharSequence[]{"手机相册", "手机拍照"};
		new AlertDialog.Builder(this).setTitle("请选择图片获取方式").setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Item 0 is the gallery and item 1 the camera. isHead is passed on unchanged.
				switch (which) {
				case 0:
					// Gallery
					pickImage(isHead);
					break;
				case 1:
					// camera
					takePhoto(isHead);
					break;
				default:
					break;
				}
			}
		}).create().show();
	}

	@SuppressWarnings("deprecation")
	private String getPathFromUri(Uri uri) {
		if (uri != null) {
			if (uri.getScheme().compareTo("content") == 0) {
				Cursor cursor = getContentResolver().query(uri, null, null, null, null);// 根据Uri从数据库中找

				// The cursor is closed on both paths before returning. A query that finds no row
				// falls through to the empty result.
				if (cursor != null && cursor.moveToFirst()) {// 把游标移动到首位
					// A document provider has no data column: its picture is copied to a file.
					int column = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					String filePath = column < 0 ? PhotoUtil.copyToLocal(this, uri) : cursor.getString(column);// 将拿到的数据取出来就是图片的路径
					cursor.close();
					return filePath;
				}
				if (cursor != null) {
					cursor.close();
				}
			} else if (uri.getScheme().compareTo("file") == 0) {
				uri.toString();
				return uri.toString().replace("file://", "");
			}
		}
		// Returned for a null URI, an unmatched content row, or any other scheme. The crop screen
		// then receives an empty path.
		return "";
	}

	// 显示已选的服务内容，逗号分隔
	private void refreshServiceText() {
		String cS = "";
		for (int i = 0; services != null && i < services.size(); i++) {
			cS += services.get(i);
			if (i < services.size() - 1) {
				cS += ",";
			}
		}
		serviceText.setText(cS);
	}

	/**
	 * Opens a chooser for openable images. isHead picks the request code, so an avatar pick goes
	 * through cropping and any other pick is shown directly.
	 */
	void pickImage(boolean isHead) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		if (isHead) {
			startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_CHOOSE_IMAGE);
		} else {
			startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_GALLERY);
		}
	}

	private void showDegreeDialog() {
		final Dialog dialog = new Dialog(this, R.style.theme_dialog_alert);
		View view = View.inflate(this, R.layout.layout_degree_selection, null);
		ListView listview = (ListView) view.findViewById(R.id.listview);
		final DegreeSelectAdapter adapter = new DegreeSelectAdapter(this);
		// Preselects the row whose label equals the current degree text. If none matches, no row
		// is selected.
		for (int i = 0; i < degreeLabels.length; i++) {
			if (degreeText.getText().toString().equals(degreeLabels[i])) {
				adapter.select(i);
				break;
			}
		}
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Picking a row writes its label and closes the dialog at once. There is no
				// confirm step.
				adapter.select(position);
				degreeText.setText(degreeLabels[position]);
				dialog.dismiss();
			}
		});
		dialog.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		dialog.show();
	}

	final void takePhoto(boolean isHead) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 步骤一：创建存储照片的文件
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, "head.jpg");
		cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(intent, REQUEST_CHOOSE_IMAGE);
	}

	/**
	 * Checks the alias first and only toasts if it is empty. Role 4 must also have a mobile and QQ
	 * number and sends its country and service lists; other roles send only the study-abroad
	 * fields they have set. The shared fields are added next, and the body is posted to the
	 * endpoint for the role, with EditInfoCallBack handling the reply.
	 */
	private void submitProfile() {
		String alias = aliasEdit.getText().toString();
		String college = collegeEdit.getText().toString();
		String about = aboutEdit.getText().toString();
		String mobile = mobileEdit.getText().toString();
		String qq = qqEdit.getText().toString();
		String education = degreeText.getText().toString();

		String expectCollege = expectCollegeEdit.getText().toString();
		String expectProfession = expectProfessionEdit.getText().toString();

		RequestParams params = new RequestParams();
		// The token travels in the query string, while every form field goes into the multipart
		// body.
		params.addQueryStringParameter("token", userInfo.getToken());
		MultipartEntity entity = new MultipartEntity();

		if (StringUtils.isEmpty(alias)) {
			showToast(R.string.toast_edit_alias);
		} else {
			// For role 4 a missing mobile or QQ stops the save with a return. Nothing is sent.
			if (userInfo.getRole() == 4) {
				if (StringUtils.isEmpty(mobile)) {
					showToast("您还没有填写手机号码噢");
					return;
				}
				if (StringUtils.isEmpty(qq)) {
					showToast("您还没有填写QQ号码噢");
					return;
				}
				try {
                      // Each country becomes its own repeated "country" part, and each service its
                      // own "service" part, instead of one joined string.
                      for(String c : countries){
                      	entity.addPart("country", new StringBody(c));
                      }
                      for(String s : services){
                      	entity.addPart("service", new StringBody(s));
                      }
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
			} else {
				try {
					if(abroadCountry != null){
						entity.addPart("abcountry", new StringBody(abroadCountry));
					}
					if(abroadDegree != null){
						entity.addPart("abdegree", new StringBody(abroadDegree));
					}
					// Zero scores are left out. For example, TOEFL 0 and IELTS 6.5 send only
					// "abengie" with the value "6.5".
					if(tofelScore > 0){
						entity.addPart("abengtf", new StringBody(String.valueOf(tofelScore)));
					}
					if(ieltsScore > 0){
						entity.addPart("abengie", new StringBody(String.valueOf(ieltsScore)));
					}
					if(abroadMoney != null){
						entity.addPart("abmoney", new StringBody(abroadMoney));
					}
					// Both document flags are always sent as "1" or "0". For example, {true,
					// false} sends abdocself=1 and abdocrmd=0.
					entity.addPart("abdocself", new StringBody(String.valueOf(docFlags[0] ? 1 : 0)));
					entity.addPart("abdocrmd", new StringBody(String.valueOf(docFlags[1] ? 1 : 0)));
					if(abroadService != null){
						entity.addPart("abservice", new StringBody(abroadService));
					}
					if(!StringUtils.isEmpty(expectCollege)){
						entity.addPart("abexpcollege", new StringBody(expectCollege));
					}
					if(!StringUtils.isEmpty(expectProfession)){
						entity.addPart("abexpprofession", new StringBody(expectProfession));
					}
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
			}
			try {
				entity.addPart("alias", new StringBody(alias));
				// Gender depends only on maleRadio: anything other than male checked is sent as
				// "女".
				entity.addPart("gender", new StringBody(maleRadio.isChecked() ? "男" : "女"));
				if(!StringUtils.isEmpty(college)){
				entity.addPart("college", new StringBody(college));
				}
				// Education is sent even when empty, unlike college and about, which are skipped
				// when blank.
				entity.addPart("education", new StringBody(education));
				if(!StringUtils.isEmpty(about)){
				entity.addPart("about", new StringBody(about));
				}
				// The icon file is attached only after a crop has set avatarPath. Otherwise the
				// server keeps the current avatar.
				if(avatarPath != null){
				entity.addPart("icon", new FileBody(new File(avatarPath)));
				}
				if(!StringUtils.isEmpty(mobile)){
				entity.addPart("mobile", new StringBody(mobile));
				}
				if(!StringUtils.isEmpty(qq)){
				entity.addPart("qq", new StringBody(qq));
				}
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			//为顾问，为用户
			String api_edit = userInfo.getRole() == 4 ? AppConfig.URL_MODIFYINFO_TEACHER
					: AppConfig.URL_MODIFYINFO;

			params.setBodyEntity(entity);

			HttpUtils http = new HttpUtils(); 
			// Empties the static response cache shared by HttpUtils before the post.
			HttpUtils.sHttpCache.clear();
			http.send(HttpMethod.POST, api_edit, params, new EditInfoCallBack(this));
		}
	}

	/**
	 * 账户发送数据
	 */
	private void submitTeacherApplication() {
		String mobile = mobileEdit.getText().toString();
		String qq = qqEdit.getText().toString();
		String realName = realNameEdit.getText().toString();
		if (avatarPath == null) {
			showToast("您还没有上传头像噢");
		} else if (StringUtils.isEmpty(realName)) {
			showToast("真实姓名不能为空");
		} else if (StringUtils.isEmpty(mobile)) {
			showToast("您还没有填写手机号码噢");
		} else if (StringUtils.isEmpty(qq)) {
			showToast("您还没有填写QQ号码噢");
		} else if (!isIdentDone) {
			showToast("您还没有进行身份认证");
		} else if (qualIdentName != null) {
			if (TextUtils.equals(realName, identName) && TextUtils.equals(realName, qualIdentName)) {
				postTeacherApplication();
			} else {
				showToast("您三次输入的真实姓名不一致，请重新输入");
			}
		} else if (TextUtils.equals(realName, identName)) {
			postTeacherApplication();
		} else {
			showToast("您两次输入的真实姓名不一致，请重新输入");
		}
	}

	/**
	 * Runs only after submitTeacherApplication has passed, so avatarPath is set and the identity
	 * fields have been filled by the confirm screen.
	 */
	private void postTeacherApplication() {
		String mobile = mobileEdit.getText().toString();
		String qq = qqEdit.getText().toString();

		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("token", userInfo.getToken());
		MultipartEntity entity = new MultipartEntity();
		try {
			entity.addPart("icon", new FileBody(new File(avatarPath)));
			entity.addPart("mobile", new StringBody(mobile));
			entity.addPart("qq", new StringBody(qq));
			// The lists come from the intent extras read in initView, or from a later picker
			// result.
			for (String country : countries) {
				entity.addPart("country", new StringBody(country));
			}
			for (String service : services) {
				entity.addPart("service", new StringBody(service));
			}
			// The price is sent as decimal text, for example 0 becomes "0".
			entity.addPart("price", new StringBody(String.valueOf(price)));
			// String.valueOf on a boolean gives "true" or "false", not the "1"/"0" form used for
			// the document flags.
			entity.addPart("free", new StringBody(String.valueOf(free)));
			entity.addPart("identtype", new StringBody(identType));
			entity.addPart("identname", new StringBody(identName));
			entity.addPart("identno", new StringBody(identNo));
			entity.addPart("identpic", new FileBody(new File(identPicPath)));
			// The qualification file is optional. It is attached only when the qualification
			// screen returned one.
			if (qualificationPath != null) {
				entity.addPart("qualifications", new FileBody(new File(qualificationPath)));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		params.setBodyEntity(entity);

		// TeacherApplyCallBack handles the server reply. This method does not check it.
		http.send(HttpMethod.POST, AppConfig.URL_APPLYFOR_TEACHER, params, new TeacherApplyCallBack(this));
	}

	private void refreshDocText(){
		// For example, {true, false} shows "个人陈述:是 推荐信:否".
		String doc1 = docFlags[0] ? "是" : "否";
		String doc2 = docFlags[1] ? "是" : "否";
		docText.setText("个人陈述:" + doc1 + " 推荐信:" + doc2);
	}
	
	private void refreshScoreText(){
		// With both scores above zero the text reads, for example, "托福 100, 雅思 7.0". With neither
		// above zero the text is left as it was.
		if(ieltsScore > 0 && tofelScore > 0){
			scoreText.setText("托福 " + tofelScore + ", 雅思 " + ieltsScore);
		}else if(ieltsScore > 0){
			scoreText.setText("雅思 " + ieltsScore);
		}else if(tofelScore > 0){
			scoreText.setText("托福 " + tofelScore);
		}
	}
	
	@Override
	protected void initView() {
		// A missing extra counts as edit mode.
		isEditMode = getIntent().getBooleanExtra("isEdit", true);
		TextView textViewTitle = getViewById(R.id.title_tv);
		Button buttonOp = getViewById(R.id.op_bt);
		scrollView = getViewById(R.id.scrollview);
		// 用户 个人 资料!
		avatarLayout = getViewById(R.id.avatar_layout);
		// Makes the avatar area a square whose side is the screen width.
		avatarLayout.setLayoutParams(new LinearLayout.LayoutParams(mScreenWidth, mScreenWidth));
		headImage = getViewById(R.id.head_image);
		avatarLayout.setOnClickListener(this);
		idSectionRow = getViewById(R.id.id_section_row);
		qualSectionRow = getViewById(R.id.qual_section_row);
		countrySelectRow = getViewById(R.id.country_select_row);
		serviceSelectRow = getViewById(R.id.service_select_row);
		editHintRow = getViewById(R.id.edit_hint_row);
		countrySelectRow.setOnClickListener(this);
		serviceSelectRow.setOnClickListener(this);

		aliasEdit = getViewById(R.id.alias_edit);
		collegeEdit = getViewById(R.id.college_edit);
		degreeText = getViewById(R.id.degree_text);
		degreeText.setOnClickListener(this);
		aboutEdit = getViewById(R.id.about_edit);
		applyButton = getViewById(R.id.apply_bt);

		countryText = getViewById(R.id.country_text);
		serviceText = getViewById(R.id.service_text);
		mobileEdit = getViewById(R.id.mobile_edit);
		qqEdit = getViewById(R.id.qq_edit);
		teacherRowW = getViewById(R.id.teacher_row_w);
		teacherRowX = getViewById(R.id.teacher_row_x);
		teacherRowY = getViewById(R.id.teacher_row_y);
		teacherRowZ = getViewById(R.id.teacher_row_z);
		placeholderView = getViewById(R.id.placeholder_view);
		maleRadio = getViewById(R.id.male_radio);
		femaleRadio = getViewById(R.id.female_radio);
		realNameEdit = getViewById(R.id.real_name_edit);
		identStatusText = getViewById(R.id.id_status_text);
		qualStatusText = getViewById(R.id.qual_status_text);

		abroadSection = getViewById(R.id.abroad_section);
		abroadCountryText = getViewById(R.id.abroad_country_text);
		abroadDegreeText = getViewById(R.id.abroad_degree_text);
		scoreText = getViewById(R.id.score_text);
		abroadMoneyText = getViewById(R.id.abroad_money_text);
		docText = getViewById(R.id.existed_doc_text);
		abroadServiceText = getViewById(R.id.abroad_service_text);
		expectCollegeEdit = getViewById(R.id.expect_college_edit);
		expectProfessionEdit = getViewById(R.id.expect_profession_edit);
		countryRow = getViewById(R.id.country_row);
		degreeRow = getViewById(R.id.degree_row);
		scoreRow = getViewById(R.id.score_row);
		moneyRow = getViewById(R.id.money_row);
		docRow = getViewById(R.id.exist_doc_row);
		abroadServiceRow = getViewById(R.id.abroad_service_row);
		countryRow.setOnClickListener(this);
		degreeRow.setOnClickListener(this);
		scoreRow.setOnClickListener(this);
		moneyRow.setOnClickListener(this);
		docRow.setOnClickListener(this);
		abroadServiceRow.setOnClickListener(this);

		if (isEditMode) {
			// 个人资料！
			textViewTitle.setText("个人资料");
			buttonOp.setText("保存");
			buttonOp.setOnClickListener(this);
			if (!StringUtils.isEmpty(userInfo.getIcon())) {
				imageLoader.displayImage(userInfo.getIcon(), headImage, options_head);
			}
			// Only the exact value "女" checks the female button. Null or any other value checks
			// male.
			if (userInfo.getGender() != null && userInfo.getGender().equals("女")) {
				femaleRadio.setChecked(true);
			} else {
				maleRadio.setChecked(true);
			}
			aliasEdit.setText(userInfo.getAlias());
			collegeEdit.setText(userInfo.getCollege());
			degreeText.setText(userInfo.getEducation());
			aboutEdit.setText(userInfo.getAbout());
			applyButton.setVisibility(View.GONE);
			// 用户 填写的手机 和 QQ
			if (!StringUtils.isEmpty(userInfo.getMobile())) {
				mobileEdit.setText(userInfo.getMobile());
			}
			if (!StringUtils.isEmpty(userInfo.getQq())) {
				qqEdit.setText(userInfo.getQq());
			}
			// Role 4 hides the study-abroad section and shows the real name read-only. It also
			// marks identity or qualification as "已认证" when userInfo reports them as done.
			if (userInfo.getRole() == 4) { // 顾问端 选择
				abroadSection.setVisibility(View.GONE);
				realNameEdit.setText(userInfo.getName());
				realNameEdit.setEnabled(false);
				idSectionRow.setBackgroundColor(getResources().getColor(R.color.bottom_sheet_divider_color));
				qualSectionRow.setBackgroundColor(getResources().getColor(R.color.bottom_sheet_divider_color));
				if (userInfo.isAuthedIdent()) {
					identStatusText.setText("已认证");
				}
				if (userInfo.isAuthedQualification()) {
					qualStatusText.setText("已认证");
				}
				// These casts require userInfo to return ArrayList instances. The lists are shared
				// with userInfo rather than copied here.
				countries = (ArrayList<String>) userInfo.getCountrys();
				services = (ArrayList<String>) userInfo.getServices();
				refreshCountryText();
				refreshServiceText();
			} else {
				// Other roles hide every adviser row and load their study-abroad preferences
				// instead.
				teacherRowW.setVisibility(View.GONE);
				teacherRowX.setVisibility(View.GONE);
				teacherRowY.setVisibility(View.GONE);
				teacherRowZ.setVisibility(View.GONE);
				idSectionRow.setVisibility(View.GONE);
				qualSectionRow.setVisibility(View.GONE);
				placeholderView.setVisibility(View.GONE);
				abroadCountry = userInfo.getAbroadCountry();
				if(!StringUtils.isEmpty(abroadCountry)){
					abroadCountryText.setText(abroadCountry);
				}
				abroadDegree = userInfo.getAbroadDegree();
				if (!StringUtils.isEmpty(abroadDegree)) {
					abroadDegreeText.setText(abroadDegree);
				}
				abroadService = userInfo.getAbroadCareService();
				if (!StringUtils.isEmpty(abroadService)) {
					abroadServiceText.setText(abroadService);
				}
				docFlags[0] = userInfo.isAbroadDocSelfCompleted();
				docFlags[1] = userInfo.isAbroadDocRcmdCompleted();
				refreshDocText();
				abroadMoney = userInfo.getAbroadMoney();
				if (abroadMoney != null) {
					abroadMoneyText.setText(abroadMoney);
				}
				// These are loaded before refreshScoreText, which reads the two fields.
				tofelScore = userInfo.getAbroadEngTofel();
				ieltsScore = userInfo.getAbroadEngIelts();
				refreshScoreText();
				if (!StringUtils.isEmpty(userInfo.getAbroadExpectCollege())) {
					expectCollegeEdit.setText(userInfo.getAbroadExpectCollege());
				}
				if (!StringUtils.isEmpty(userInfo.getAbroadExpectProfession())) {
					expectProfessionEdit.setText(userInfo.getAbroadExpectProfession());
				}
			}
		} else {
			//如果不是编辑顾问的身份 认证
			applyButton.setVisibility(View.VISIBLE);
			applyButton.setOnClickListener(this);
			idSectionRow.setOnClickListener(this);
			qualSectionRow.setOnClickListener(this);
			textViewTitle.setText("身份认证");
			abroadSection.setVisibility(View.GONE);
			buttonOp.setVisibility(View.GONE);
            countries = getIntent().getStringArrayListExtra("country");
            services = getIntent().getStringArrayListExtra("service");
            price = getIntent().getIntExtra("price", 0);
            free = getIntent().getBooleanExtra("free", false);
            refreshCountryText();
            refreshServiceText();
			editHintRow.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, so cancelling any picker keeps the earlier
		// values.
		if (resultCode == RESULT_OK) {
			Uri uri = null;
			switch (requestCode) {
				case REQUEST_CHOOSE_IMAGE:
					// A gallery pick returns its URI in data. A camera capture may return no data,
					// so the URI saved by takePhoto is used instead.
					if(data != null && data.getData() != null) {
						uri = data.getData();
					}
					else if (cameraUri != null) {
						uri = cameraUri;
					}
					  cropImage(uri);
					break;
			case REQUEST_GALLERY:

				ContentResolver resolver = getContentResolver();
				Bitmap photo = null;
				// try-with-resources closes the stream. An image that cannot be decoded leaves
				// photo null, which clears headImage.
				try (InputStream in = resolver.openInputStream(data.getData())) {
					photo = BitmapFactory.decodeStream(in);
				} catch (IOException e) {
					e.printStackTrace();
				}
				headImage.setImageBitmap(photo);
				break;
            case REQUEST_CROP:
            	if(data != null)
            	{
            	   avatarPath = data.getExtras().getString("path");
            	   ImageLoader.getInstance().displayImage("file://" + avatarPath, headImage);
            	}
            	    break;
			case REQUEST_COUNTRY:
				// Each picker result replaces the whole list rather than merging into it.
				countries = data.getStringArrayListExtra("country");
				refreshCountryText();
				break;
			case REQUEST_SERVICE:
				services = data.getStringArrayListExtra("service");
				refreshServiceText();
				break;
			case REQUEST_ID_CONFIRM:
				identType = data.getStringExtra("identtype");
				identPicPath = data.getStringExtra("identpic");
				identName = data.getStringExtra("identname");
				identNo = data.getStringExtra("identno");
				// Marks identity as under review and sets isIdentDone, which
				// submitTeacherApplication requires.
				identStatusText.setText("审核中");
				identStatusText.setTextColor(getResources().getColor(R.color.blue_normal));
				isIdentDone = true;
				break;
			case REQUEST_QUALIFICATION:
				qualificationPath = data.getStringExtra("qualifications");
				qualIdentName = data.getStringExtra("identname");
				// isQualDone makes a later click send the stored qualification values back to the
				// confirm screen.
				qualStatusText.setText("审核中");
				qualStatusText.setTextColor(getResources().getColor(R.color.blue_normal));
				isQualDone = true;
				break;
			case REQUEST_ABROAD_COUNTRY:
				abroadCountry = data.getStringExtra("abroadcountry");
				if (abroadCountry != null) {
					abroadCountryText.setText(abroadCountry);
				}
				break;
			case REQUEST_ABROAD_DEGREE:
				abroadDegree = data.getStringExtra("abroaddegree");
				if (abroadDegree != null) {
					abroadDegreeText.setText(abroadDegree);
				}
				break;
			case REQUEST_SCORE:
				// A missing extra gives 0 for each score, which means that score is not shown or
				// sent.
				ieltsScore = data.getFloatExtra("Ieltsscore", 0);
				tofelScore = data.getIntExtra("Tofelscore", 0);
				refreshScoreText();
				break;
			case REQUEST_ABROAD_MONEY:
				abroadMoney = data.getStringExtra("abroadmoney");
				if (abroadMoney != null) {
					abroadMoneyText.setText(abroadMoney);
				}
				break;
			case REQUEST_ABROAD_DOC:
				// The returned array replaces docFlags outright. refreshDocText then reads indexes
				// 0 and 1 from it.
				docFlags = data.getBooleanArrayExtra("abroaddoc");
				refreshDocText();
				break;
			case REQUEST_ABROAD_SERVICE:
				abroadService = data.getStringExtra("abroadicare");
				if (abroadService != null) {
					abroadServiceText.setText(abroadService);
				}
				break;
			}
			// super is called only for OK results, after this class has handled them.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View view) {
		// A fresh bundle is built for each click. Its keys match those read back in
		// onActivityResult, so every picker opens with the current value.
		Bundle bundle = new Bundle();
		switch (view.getId()) {
			case R.id.avatar_layout:
				showImageSourceDialog(true);
			break;
			case R.id.id_section_row:
				bundle.putBoolean("isIdConfirm", true);
				// Earlier identity values are passed only after a confirmation has come back.
				// Before that the screen opens empty.
				if (isIdentDone) {
					bundle.putString("identtype", identType);
					bundle.putString("identpic", identPicPath);
					bundle.putString("identname", identName);
					bundle.putString("identno", identNo);
				}
				startActivityForResult(new Intent(EditInfo.this, TeacherApplyIdConfirm.class).putExtras(bundle), REQUEST_ID_CONFIRM);
			break;
			case R.id.qual_section_row:
				bundle.putBoolean("isIdConfirm", false);
				if (isQualDone) {
					bundle.putString("identname", qualIdentName);
					bundle.putString("qualifications", qualificationPath);
				}
				startActivityForResult(new Intent(EditInfo.this, TeacherApplyIdConfirm.class).putExtras(bundle), REQUEST_QUALIFICATION);
			break;
			case R.id.country_select_row:
				bundle.putStringArrayList("country", countries);
				startActivityForResult(new Intent(EditInfo.this, TeacherApplyCountry.class).putExtras(bundle), REQUEST_COUNTRY);
			break;
			case R.id.service_select_row:
				bundle.putStringArrayList("service", services);
				startActivityForResult(new Intent(EditInfo.this, TeacherApplyService.class).putExtras(bundle), REQUEST_SERVICE);
			break;
			case R.id.degree_text:
				showDegreeDialog();
			break;
			case R.id.country_row:
				bundle.putBoolean("isEdit", true);
				bundle.putString("abroadcountry", abroadCountry);
				startActivityForResult(new Intent(EditInfo.this, SelectCountrySingle.class).putExtras(bundle), REQUEST_ABROAD_COUNTRY);
			break;
			case R.id.degree_row:
				bundle.putBoolean("isEdit", true);
				bundle.putString("abroaddegree", abroadDegree);
				startActivityForResult(new Intent(EditInfo.this, SelectSchoolDegree.class).putExtras(bundle), REQUEST_ABROAD_DEGREE);
			break;
			case R.id.score_row:
				bundle.putBoolean("isEdit", true);
				bundle.putFloat("Ieltsscore", ieltsScore);
				bundle.putInt("Tofelscore", tofelScore);
				startActivityForResult(new Intent(EditInfo.this, SelectSchoolScore.class).putExtras(bundle), REQUEST_SCORE);
			break;
			case R.id.money_row:
				bundle.putString("abroadmoney", abroadMoney);
				bundle.putBoolean("isEdit", true);
				startActivityForResult(new Intent(EditInfo.this, SelectSchoolMoney.class).putExtras(bundle), REQUEST_ABROAD_MONEY);
			break;
			case R.id.exist_doc_row:
				bundle.putBooleanArray("abroaddoc", docFlags);
				startActivityForResult(new Intent(EditInfo.this, SelectSchoolDoc.class).putExtras(bundle), REQUEST_ABROAD_DOC);
			break;
			case R.id.abroad_service_row:
				bundle.putString("abroadicare", abroadService);
				startActivityForResult(new Intent(EditInfo.this, SelectSchoolService.class).putExtras(bundle), REQUEST_ABROAD_SERVICE);
			break;
			case R.id.op_bt:
				submitProfile();
			break;
			case R.id.apply_bt:
				submitTeacherApplication();
			break;
			default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_info);
		initView();
	}

	@Override
	protected void onPause() {
		// Saved here and restored in onResume, because leaving for a picker screen and coming back
		// can reset the scroll position.
		savedScrollX = scrollView.getScrollX();
		savedScrollY = scrollView.getScrollY();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		scrollView.scrollTo(savedScrollX, savedScrollY);
	}
	
    /**
     * Writes the bitmap as a JPEG at quality 100 and creates any missing parent folders first. A
     * null bitmap writes nothing. The path must contain a separator, because the parent folder is
     * taken from the text before the last one.
     */
    public void saveImageToSD(String path, Bitmap bitmap) throws IOException{
    	if( bitmap!=null){
	    	File destFile = new File(path.substring(0, path.lastIndexOf(File.separator)));
	        if (!destFile.exists()) {
	            destFile.mkdirs();
	        }
	        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(path));
	        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
	        out.flush();
	        out.close();
    	} 
    }
}
