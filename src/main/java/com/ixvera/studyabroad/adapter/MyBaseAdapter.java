/*
 * Base class for list adapters. It shares the ImageLoader singleton and two display option sets,
 * one for pictures and one for avatars. It also fixes getItem to null and getItemId to the
 * position.
 */
package com.ixvera.studyabroad.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.ixvera.studyabroad.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 列表适配器的基类：图片加载器、图片与头像的显示选项、屏幕宽度
 */
public abstract class MyBaseAdapter extends BaseAdapter {
	/**
	 * Not assigned here, so it stays 0 unless a subclass sets it.
	 */
	protected int mScreenWidth;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Caches in memory and on disk, follows the EXIF orientation, and decodes to RGB_565, which
	 * uses 2 bytes per pixel instead of 4.
	 */
	protected DisplayImageOptions options_pic = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	/**
	 * The same settings as options_pic, plus the default avatar for an empty URI or a failed load.
	 */
	protected DisplayImageOptions options_head = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
			.showImageForEmptyUri(R.drawable.icon_avatar_def).showImageOnFail(R.drawable.icon_avatar_def).build();

	@Override
	public Object getItem(int position) {
		// Always null, so a subclass that needs item objects must override this.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
