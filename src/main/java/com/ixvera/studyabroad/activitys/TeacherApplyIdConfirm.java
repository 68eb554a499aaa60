/*
 * Collects one document photo plus a name and hands them back to the caller through setResult. The
 * boolean extra isIdConfirm picks the mode. Identity mode offers an ID card or passport choice
 * with a number field. Qualification mode hides both and returns the photo as a qualification. A
 * photo comes from the gallery or the camera, may pass through CropImageActivity, and ends up as a
 * local path in imagePath, which onActivityResult displays and submitIdInfo checks and returns.
 * Changing the document type wipes the number and the photo, and the scroll offset is kept across
 * pause and resume.
 */
package com.ixvera.studyabroad.activitys;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.util.IdCheckUtil;
import com.ixvera.studyabroad.util.StringUtils;
import com.ixvera.studyabroad.views.cropimage.PhotoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TeacherApplyIdConfirm extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * A result under REQUEST_PICK_IMAGE is sent on to cropping. A result under
	 * REQUEST_CAPTURE_IMAGE is used as it is; this code is used both by the camera and by a
	 * gallery pick made without cropping.
	 */
	private static final int REQUEST_PICK_IMAGE = 101;
	private static final int REQUEST_CAPTURE_IMAGE = 102;
	private static final int REQUEST_CROP_IMAGE = 105;
	/**
	 * Content URI of the MediaStore row made by takePhoto. onActivityResult falls back on it when
	 * the result intent carries no data URI.
	 */
	private Uri captureUri;
	private View pickView;
	private ImageView photoView;
	private ScrollView scrollView;
	private RadioGroup typeGroup;
	private RadioButton idRadio;
	private RadioButton passportRadio;
	private Button submitButton;
	private EditText nameEdit;
	private EditText numberEdit;
	private String imagePath;
	private ImageView defaultImageView;
	private TextView hintView;
	private String identname;
	private String qualifications;
	private String identtype;
	private String identpic;
	private String identno;
	/**
	 * Read once in initView. It decides which fields are shown and which extras submitIdInfo puts
	 * into the result.
	 */
	private boolean isIdConfirm = false;
	/**
	 * Scroll offsets stored in onPause and reapplied in onResume, since the picker and camera
	 * screens cover this activity.
	 */
	private int saveX = 0;
	private int saveY = 0;

	/**
	 * This validates the form and returns the result. Checks run in order
	 * (image, name, then the ID card number), so only the first missing field is reported.
	 */
	private void submitIdInfo() {
		System.out.println(imagePath == null);
		if (imagePath == null) {
			showToast("请上传证件照！");
			return;
		}
		if (StringUtils.isEmpty(nameEdit.getText().toString())) {
			showToast("姓名不能为空！");
			return;
		}
		// The number is required only for an ID card in identity mode, so a passport number may be
		// left empty.
		if (isIdConfirm && idRadio.isChecked()
				&& StringUtils.isEmpty(numberEdit.getText().toString())) {
			showToast("身份证号码不能为空！");
			return;
		}
		Intent data = new Intent();
		if (isIdConfirm) {
			if (idRadio.isChecked()) {
				// The validator returns the literal string "true" for a valid number. Any other
				// string is shown as the message, and no result is set.
				String res = IdCheckUtil.IDCardValidate(numberEdit.getText().toString());
				if(TextUtils.equals(res,"true")){
					data.putExtra("identtype", "身份证");
				}else{
					showToast(res);
					return;
				}
			} else {
				data.putExtra("identtype", "护照");
			}
			// Identity mode returns identtype, identpic, identname and identno. Qualification mode
			// returns only the photo path as "qualifications" and the name.
			data.putExtra("identpic", imagePath);
			data.putExtra("identname", nameEdit.getText().toString());
			data.putExtra("identno", numberEdit.getText().toString());
		} else {
			data.putExtra("qualifications", imagePath);
			data.putExtra("identname", nameEdit.getText().toString());
		}
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * The URI is turned into a file path before handing it over. The cropper answers under
	 * REQUEST_CROP_IMAGE with the new path in the "path" extra.
	 */
	private void startCrop(Uri uri) {
		Intent intent = new Intent();
		intent.setClass(this, CropImageActivity.class);
		intent.putExtra("imagePath", getPathFromUri(uri));
		startActivityForResult(intent, REQUEST_CROP_IMAGE);
	}

	/**
	 * 弹出对话框，选择图片获取方式
	 */
	private void showImageSourceDialog(boolean crop) {
		final CharSequence[] items = { "手机相册", "手机拍照" };
		// The chosen item index goes to TeacherApplyDialogListener, which is given this activity
		// and the crop flag.
		AlertDialog dlg = new AlertDialog.Builder(this)
				.setTitle("请选择图片获取方式")
				.setItems(items, new TeacherApplyDialogListener(this, crop))
				.create();
		dlg.show();
	}

	/**
	 * 从URI获取真实的文件路径
	 * 
	 * @param uri
	 *            文件URI
	 * @return 文件路径，获取不到时为空字符串
	 */
	private String getPathFromUri(Uri uri) {
		String filePath = "";
		if (uri != null) {

			// Only content and file schemes are resolved; any other scheme yields "". A content
			// URI is read through its MediaStore DATA column; without one (a document provider)
			// its picture is copied to a file.
			if (uri.getScheme().compareTo("content") == 0) {
				Cursor cursor = getContentResolver().query(uri, null, null,
						null, null);// 根据Uri从数据库中找
				if (cursor != null && cursor.moveToFirst()) {
					int columnIndex = cursor
							.getColumnIndex(MediaStore.Images.Media.DATA);// 获取图片路径
					filePath = columnIndex < 0 ? PhotoUtil.copyToLocal(this, uri) : cursor.getString(columnIndex);// 获取图片路径
				}
				if (cursor != null) {
					cursor.close();
				}
			} else if (uri.getScheme().compareTo("file") == 0) {
				filePath = uri.toString();// file:///开头的uri
				filePath = filePath.replace("file://", "");// 替换file://
			}
		}
		return filePath;
	}

	/**
	 * 调用本地相册获取图片
	 * 
	 * @param crop
	 *            true=选取后裁剪 false=直接使用所选图片
	 */
	void pickImage(boolean crop) {
		// The request code decides the later path: REQUEST_PICK_IMAGE leads into cropping, and
		// REQUEST_CAPTURE_IMAGE uses the picked image directly.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		if (crop) {
			startActivityForResult(Intent.createChooser(intent, "选择图片"),
					REQUEST_PICK_IMAGE);
		} else {
			startActivityForResult(Intent.createChooser(intent, "选择图片"),
					REQUEST_CAPTURE_IMAGE);
		}
	}

	// 调用照相功能
	final void takePhoto(boolean crop) {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// 将URI放入Intent中，系统相机会将原始照片保存到此URI
		ContentValues values = new ContentValues();
		// A MediaStore row is inserted first so that the camera has a content URI to write the
		// full photo to. That URI is kept in captureUri for the result handler.
		values.put(MediaStore.Images.Media.TITLE, "head.jpg");
		captureUri = getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
		startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
	}

	@Override
	protected void initView() {
		isIdConfirm = getIntent().getBooleanExtra("isIdConfirm", false);
		TextView main_title = getViewById(R.id.main_title);
		Button main_more = getViewById(R.id.main_more);
		main_more.setVisibility(View.GONE);
		scrollView = getViewById(R.id.apply_id_scroll);
		pickView = getViewById(R.id.apply_id_pick_row);
		photoView = getViewById(R.id.apply_id_imgview);
		submitButton = getViewById(R.id.apply_id_confirm_btn);
		defaultImageView = getViewById(R.id.apply_id_icon);
		hintView = getViewById(R.id.apply_id_hint);
		typeGroup = getViewById(R.id.apply_id_type_group);
		nameEdit = getViewById(R.id.apply_id_name_edit);
		numberEdit = getViewById(R.id.apply_id_number_edit);
		idRadio = getViewById(R.id.apply_id_id_radio);
		passportRadio = getViewById(R.id.apply_id_passport_radio);
		pickView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// The listener is attached before the saved type is restored below. If setChecked changes
		// the checked button, onCheckedChanged clears the number and the image, so the image and
		// number must be restored after it.
		typeGroup.setOnCheckedChangeListener(this);
		if (isIdConfirm) {
			main_title.setText("身份认证");
			identtype = getIntent().getStringExtra("identtype");
			identpic = getIntent().getStringExtra("identpic");
			identname = getIntent().getStringExtra("identname");
			identno = getIntent().getStringExtra("identno");
			if (identtype != null) {
				if (TextUtils.equals(identtype, "身份证")) {
					idRadio.setChecked(true);
				} else {
					passportRadio.setChecked(true);
				}
				imagePath = identpic;
				ImageLoader.getInstance().displayImage("file://" + imagePath, photoView);
				nameEdit.setText(identname);
				numberEdit.setText(identno);
			}
		} else {
			main_title.setText("专业资质认证");
			defaultImageView.setImageResource(R.drawable.iden_zhuanye);
			hintView.setText(getString(R.string.id_confirm_qualifications_hint));
			typeGroup.setVisibility(View.GONE);
			numberEdit.setVisibility(View.GONE);
			// The name is restored only when a qualification image path was passed in.
			imagePath = getIntent().getStringExtra("qualifications");
			identname = getIntent().getStringExtra("identname");
			if (imagePath != null) {
				ImageLoader.getInstance().displayImage("file://" + imagePath, photoView);
				nameEdit.setText(identname);
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, so imagePath keeps its previous value.
		if (resultCode == RESULT_OK) {
			Uri uri;
			switch (requestCode) {
			case REQUEST_PICK_IMAGE:
				if (data != null && data.getData() != null) {
					uri = data.getData();
				} else if (captureUri != null) {
					uri = captureUri;
				} else {
					uri = null;
				}
				startCrop(uri);
				break;
			case REQUEST_CAPTURE_IMAGE:
				if (data != null && data.getData() != null) {
					uri = data.getData();
				} else if (captureUri != null) {
					uri = captureUri;
				} else {
					uri = null;
				}
				// If the URI cannot be resolved, getPathFromUri returns "". imagePath is then
				// non-null, and submitIdInfo's image check passes.
				imagePath = getPathFromUri(uri);
				ImageLoader.getInstance().displayImage("file://" + imagePath, photoView);
				System.out.println("-->1->" + imagePath);
				break;
			case REQUEST_CROP_IMAGE:
				if (data != null) {
					// The cropped file's path comes back under the "path" extra.
					imagePath = data.getExtras().getString("path");
					ImageLoader.getInstance().displayImage("file://" + imagePath, photoView);
				}
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == idRadio.getId()) {
			numberEdit.setHint("身份证号码");
		} else {
			numberEdit.setHint("护照号码");
		}
		// The number and photo belonged to the previous document type, so both are dropped. The
		// photo must be picked again before submitIdInfo accepts the form.
		numberEdit.setText("");
		imagePath = null;
		photoView.setImageDrawable(new ColorDrawable(
				getResources().getColor(android.R.color.transparent)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apply_id_pick_row:
			showImageSourceDialog(false);
			break;
		case R.id.apply_id_confirm_btn:
			submitIdInfo();
			break;
		default:
			break;
		}

	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_id_confirm);
		initView();
	}

	@Override
	protected void onPause() {
		saveX = scrollView.getScrollX();
		saveY = scrollView.getScrollY();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		scrollView.scrollTo(saveX, saveY);
	}

	/**
	 * Writes the bitmap as a JPEG at quality 100, creating missing parent folders first. filePath
	 * must contain a separator, or the substring call throws. A null bitmap writes nothing.
	 */
	public void saveImageToSD(String filePath, Bitmap bitmap)
			throws IOException {
		if (bitmap != null) {
			File file = new File(filePath.substring(0,
					filePath.lastIndexOf(File.separator)));
			if (!file.exists()) {
				file.mkdirs();
			}
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(filePath));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		}
	}

}
