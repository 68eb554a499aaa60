/*
 * Profile screen that either edits the current user's alias and avatar or finishes a registration,
 * depending on the "isModifyInformation" extra. Tapping the avatar opens a dialog to choose the
 * gallery or the camera. For the head image, both sources return under REQUEST_PICK_IMAGE, go to
 * CropImageActivity through startCrop, and come back under REQUEST_CROP_IMAGE, which sets
 * croppedImagePath. Confirming checks the network, then posts to the modify or register URL.
 * Whether croppedImagePath is set decides if the body is built from parameters that include the
 * icon file or from a string-only MultipartEntity.
 */
package com.ixvera.studyabroad.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.app.AppConfig;
import com.ixvera.studyabroad.util.MyInputFilter;
import com.ixvera.studyabroad.util.StringUtils;
import com.ixvera.studyabroad.views.cropimage.PhotoUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class EditInformation extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_PICK_IMAGE = 0X65;
    private static final int REQUEST_PICK_GALLERY = 0X66;
    private static final int REQUEST_CROP_IMAGE = 0X69;
    // 相机uri
    private Uri cameraImageUri;

    private EditText aliasEdit;

    /**
     * True means edit the logged-in user with their token; false means register using the name and
     * password passed in as extras.
     */
    private boolean isModifyMode;
    private String username;
    private String password;

    // 头像框
    private ImageView avatarView;

    // 剪裁过后的图像路径
    private String croppedImagePath;

    /**
     * 提交修改
     */
    private void submitModify() {
        String alias = aliasEdit.getText().toString();
        if (StringUtils.isEmpty(alias)) {
            showToast(R.string.nickname_nullable);
        } else {

            RequestParams params = new RequestParams();
            params.addQueryStringParameter("token", userInfo.getToken());
            // With an image, body parameters carry the alias plus the icon file; without one, the
            // alias alone goes into an explicit MultipartEntity.
            if (croppedImagePath != null) {
                params.addBodyParameter("alias", alias);
                params.addBodyParameter("icon", new File(croppedImagePath));
            } else {
                MultipartEntity entity = new MultipartEntity();
                try {
                    entity.addPart("alias", new StringBody(alias));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                params.setBodyEntity(entity);
            }
            HttpUtils httpUtils = new HttpUtils();
            // Clears the static cache shared by HttpUtils before sending the POST.
            HttpUtils.sHttpCache.clear();
            httpUtils.send(HttpMethod.POST, AppConfig.URL_MODIFYINFO, params,
                new EditInformationCallBack(this));
        }
    }

    /***
     * 开始剪裁图像
     *
     */
    private void startCrop(Uri sourceUri) {
        Intent intent = new Intent();
        intent.setClass(this, CropImageActivity.class);
        // CropImageActivity takes a file path rather than a URI, so the URI is resolved first; a
        // null or unresolvable URI becomes "".
        String path = getPathFromUri(sourceUri);
        intent.putExtra("imagePath", path);
        startActivityForResult(intent, REQUEST_CROP_IMAGE);
    }

    /**
     * 选择获取图片的方式
     */
    private void showImageSourceDialog(final boolean isHead) {
        final CharSequence[] items = { "手机相册", "手机拍照" };
        AlertDialog dlg = new AlertDialog.Builder(EditInformation.this)
                .setTitle("请选择图片获取方式")
                .setItems(items,
                    new ChoiceDialogClickListener(this,  isHead))
                .create();
        dlg.show();
    }

    /***
     * 从本地图库中获得图像
     *
     * @param isHead
     */
    void pickImageFromGallery(boolean isHead) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // 根据默认设置来决定图像设置给谁
        if (isHead) {
            startActivityForResult(
                Intent.createChooser(intent, "选择图片"), REQUEST_PICK_IMAGE);
        } else {
            startActivityForResult(
                Intent.createChooser(intent, "选择图片"), REQUEST_PICK_GALLERY);
        }
    }

    /***
     * 从相机获取图片
     */
    final void captureImageFromCamera(boolean isHead) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "head.jpg");
        // Inserts an empty MediaStore entry so the camera writes its photo there through
        // EXTRA_OUTPUT; the URI is kept for onActivityResult.
        cameraImageUri = getContentResolver().insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        // Uses the same request code as a gallery pick for the head image, so camera photos also
        // go through cropping.
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void initView() {
        avatarView = getViewById(R.id.alias_head_img);
        // Square avatar as wide as the screen.
        avatarView.setLayoutParams(new LinearLayout.LayoutParams(mScreenWidth, mScreenWidth));
        aliasEdit = getViewById(R.id.alias_edit);
        aliasEdit.setFilters(new InputFilter[] { new MyInputFilter(30) });

        avatarView.setOnClickListener(this);

        Button confirmButton = getViewById(R.id.top_title_right_button);
        confirmButton.setOnClickListener(this);

        isModifyMode = this.getIntent().getBooleanExtra("isModifyInformation", false);
        if (isModifyMode) {
            TextView titleView = getViewById(R.id.top_title_name);
            titleView.setText(R.string.modify_information);
            confirmButton.setText(R.string.complete);
            // 头像
            if (!StringUtils.isEmpty(userInfo.getIcon())) {
                imageLoader.displayImage(userInfo.getIcon(), avatarView, options_head);
            }
            aliasEdit.setText(userInfo.getAlias());
        } else {
            // 用户名和密码，用来注册
            username = this.getIntent().getStringExtra("name");
            password = this.getIntent().getStringExtra("password");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored completely, and super.onActivityResult is not
        // called for them either.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
            // 从相册中获取照片
            case REQUEST_PICK_GALLERY:
                ContentResolver resolver = this.getContentResolver();

                Bitmap bitmap = null;
                // 使用ContentProvider通过URI获取原始图片
                try (InputStream in = resolver.openInputStream(data.getData())) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                avatarView.setImageBitmap(bitmap);
                break;
            case REQUEST_PICK_IMAGE:
                // 如果图片是从本地图库中选取的，则getData返回不为空，相反从相机中获取图像此值为空
                Uri sourceUri = null;
                // A gallery pick returns its URI in data, while a camera capture with EXTRA_OUTPUT
                // may return none and falls back to cameraImageUri; if both are missing, startCrop
                // gets null and sends an empty path.
                if (data != null && data.getData() != null) {
                    sourceUri = data.getData();
                } else if (cameraImageUri != null) {
                    sourceUri = cameraImageUri;
                }
                this.startCrop(sourceUri);
                break;
            // 接收剪裁后的照片
            case REQUEST_CROP_IMAGE:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    croppedImagePath = bundle.getString("path");
                    ImageLoader.getInstance().displayImage("file://" + croppedImagePath, avatarView);
                }
                break;
            default:
                break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 修改头像
        case R.id.alias_head_img:
            showImageSourceDialog(true);
            break;

        case R.id.top_title_right_button:
            // The network is checked before either request; when offline, only a toast is shown.
            if (!isNetworkConnected()) {
                showToast(R.string.disable_network);
            } else {
                // 修改
                if (isModifyMode) {
                    submitModify();
                } else {
                    registerAccount();
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * 注册请求
     *
     */
    private void registerAccount() {
        String alias = aliasEdit.getText().toString();
        if (StringUtils.isEmpty(alias)) {
            showToast(R.string.nickname_nullable);
        } else {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("platform", "android");
            // The body is split the same way as in submitModify, with username and password taken
            // from the intent extras read in initView.
            if (croppedImagePath != null) {
                params.addBodyParameter("username", username);
                params.addBodyParameter("password", password);
                params.addBodyParameter("alias", alias);
                params.addBodyParameter("icon", new File(croppedImagePath));
            } else {
                MultipartEntity entity = new MultipartEntity();
                try {
                    entity.addPart("username", new StringBody(username));
                    entity.addPart("password", new StringBody(password));
                    entity.addPart("alias", new StringBody(alias));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                params.setBodyEntity(entity);
            }
            HttpUtils httpUtils = new HttpUtils();
            HttpUtils.sHttpCache.clear();
            httpUtils.send(HttpMethod.POST, AppConfig.URL_REGISTER, params,
                new EditInformationLoginCallback(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editinformation);
        initView();
    }

    /**
     * 根据URI获取路径
     *
     * @return
     */
    private String getPathFromUri(Uri sourceUri) {
        // Returns "" for a null URI, for a scheme other than content or file, and for a cursor
        // with no rows.
        String path = "";
        if (sourceUri != null) {
            if (sourceUri.getScheme().compareTo("content") == 0) {
                Cursor cursor = getContentResolver().query(sourceUri, null, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // A document provider has no data column: its picture is copied to a file.
                        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        path = column_index < 0 ? PhotoUtil.copyToLocal(this, sourceUri) : cursor.getString(column_index);
                    }
                    cursor.close();
                }
            } else if (sourceUri.getScheme().compareTo("file") == 0) {// file:///开头的uri
                path = sourceUri.toString();
                path = path.replace("file://", "");
            }
            return path;
        } else {
            return path;
        }
    }

    // 保存文件到指定的本地路径
    public void saveImageToSD(String filePath, Bitmap bitmap) throws IOException {
        if (bitmap != null) {
            // The parent directory is everything before the last separator, for example
            // "/sdcard/x" for "/sdcard/x/a.jpg", and it is created if missing; a null bitmap
            // writes nothing.
            File file = new File(filePath.substring(0, filePath.lastIndexOf(File.separator)));
            if (!file.exists()) {
                file.mkdirs();// 创建文件夹
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));
            // Saved as JPEG at quality 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        }
    }
}
