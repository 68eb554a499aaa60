/*
 * Fragment showing one image whose URL travels in its arguments Bundle; it must be created through
 * newInstance, since onCreateView reads that argument. A tap starts ShowBigImage with the URL plus
 * the view's screen position and two size ratios.
 */
package com.ixvera.studyabroad.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.activitys.ShowBigImage;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 学校详情图片页：一张图片，点击后放大显示
 */
public class SchoolDetailFragment extends Fragment implements View.OnClickListener {

	private String imageUrl;

	public static SchoolDetailFragment newInstance(String imageUrl) {
		SchoolDetailFragment fragment = new SchoolDetailFragment();
		Bundle args = new Bundle();
		// Kept in the arguments rather than only a field so the URL survives when the system
		// recreates the fragment.
		args.putString("imageUrl", imageUrl);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		imageUrl = getArguments().getString("imageUrl");
		// The layout's root must itself be an ImageView, since the inflated view is cast to one
		// and returned as is.
		ImageView imageView = (ImageView) inflater.inflate(R.layout.fragment_school_detail, container, false);
		ImageLoader.getInstance().displayImage(imageUrl, imageView);
		imageView.setOnClickListener(this);
		return imageView;
	}

	/**
	 * 传给 ShowBigImage 图片在屏幕上的位置、宽高比，以及相对全屏的缩放比（取宽、高两者较小的比值）
	 */
	@Override
	public void onClick(View v) {
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Intent intent = new Intent(getActivity(), ShowBigImage.class);
		intent.putExtra("IMGURL", imageUrl);
		intent.putExtra("xSource", location[0]);
		intent.putExtra("ySource", location[1]);
		// Example: a 540×300 view on a 1080×1920 screen gives min(0.5, 0.156) = 0.156 here and 1.8
		// for whScal.
		intent.putExtra("scal", Math.min((float) v.getWidth() / dm.widthPixels, (float) v.getHeight() / dm.heightPixels));
		intent.putExtra("whScal", (float) v.getWidth() / v.getHeight());
		startActivity(intent);
	}
}
