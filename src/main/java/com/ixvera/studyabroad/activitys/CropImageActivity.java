/*
 * Lets the user crop an image whose file path arrives in the "imagePath" extra. initView decodes
 * the bitmap within the screen size, shows it, and hands it to CropImage together with a handler
 * to start cropping. The rotate buttons turn the image by 270 or 90 degrees. Done crops the image,
 * saves it locally, returns the saved path under "path" with RESULT_OK, and finishes.
 */
package com.ixvera.studyabroad.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.views.cropimage.CropImage;
import com.ixvera.studyabroad.views.cropimage.CropImageView;
import com.ixvera.studyabroad.views.cropimage.PhotoUtil;

public class CropImageActivity extends BaseActivity implements
        View.OnClickListener {
    private CropImageView cropImageView;
    private CropImage cropImage;

    // 用来结束剪裁后的handler
    Handler handler = new CropImageHandler(this);

    @Override
    protected void initView() {
        // 标题
        TextView titleView = getViewById(R.id.top_title_name);
        titleView.setText(R.string.cut_image);
        // 完成
        Button doneButton = getViewById(R.id.top_title_right_button);
        doneButton.setText(R.string.done);
        doneButton.setOnClickListener(this);
        // 裁剪框
        cropImageView = getViewById(R.id.crop_image_view);
        // 旋转按钮
        View anticlockwiseBtn = getViewById(R.id.anticlockwise_button);
        anticlockwiseBtn.setOnClickListener(this);
        View clockwiseBtn = getViewById(R.id.clockwise_button);
        clockwiseBtn.setOnClickListener(this);
        // 截取图片
        String imagePath = getIntent().getStringExtra("imagePath");
        // The bitmap is decoded within the screen's width and height, using the mScreenWidth and
        // mScreenHeight fields of BaseActivity.
        Bitmap bitmap = PhotoUtil.createBitmap(imagePath, mScreenWidth, mScreenHeight);
        cropImageView.clear();
        cropImageView.setImageBitmap(bitmap);
        cropImageView.setImageBitmapResetBase(bitmap, true);

        // 开始剪裁
        cropImage = new CropImage(this, cropImageView, handler);
        cropImage.crop(bitmap);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropimage);
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 逆时针
        case R.id.anticlockwise_button:
            // Turning 270 degrees clockwise is the same as turning 90 degrees anticlockwise.
            cropImage.startRotate(270.0F);
            break;
        // 顺时针
        case R.id.clockwise_button:
            cropImage.startRotate(90.0F);
            break;
        // 确定
        case R.id.top_title_right_button:
            // The caller receives the saved file path under "path"; EditInformation reads that key
            // for REQUEST_CROP_IMAGE.
            Bitmap cropBitmap = cropImage.cropAndSave();
            String path = PhotoUtil.saveToLocal(cropBitmap);
            Intent intent = new Intent();
            intent.putExtra("path", path);
            setResult(Activity.RESULT_OK, intent);
            finish();
            break;
        default:
            break;
        }
    }
}
