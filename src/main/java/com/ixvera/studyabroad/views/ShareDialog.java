/*
 * Shows a titled dialog with one button per share target, each button tagged with the sharing
 * library's platform name. A tap builds share parameters from the dialog's text and a configured
 * image path, hands them to that platform with this dialog as its result listener, and closes the
 * dialog at once. The library later reports completion or an error, each shown as a short toast,
 * while a cancel shows nothing.
 */
package com.ixvera.studyabroad.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixvera.studyabroad.app.AppConfig;

import java.util.HashMap;

/**
 * 分享对话框：选择平台，分享文字和分享图片
 */
public class ShareDialog extends Dialog implements View.OnClickListener, PlatformActionListener {
	/**
	 * PLATFORMS and LABELS are parallel arrays: the button at index i shows LABELS[i] and carries
	 * PLATFORMS[i] as its tag, so both must keep the same length and order.
	 */
	private static final String[] PLATFORMS = { SinaWeibo.NAME, QQ.NAME, WechatMoments.NAME };
	private static final String[] LABELS = { "新浪微博", "QQ", "微信朋友圈" };
	private final String content;

	public ShareDialog(Context context, String content) {
		super(context);
		this.content = content;
		setTitle("分享到");
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < PLATFORMS.length; i++) {
			Button button = new Button(context);
			button.setText(LABELS[i]);
			button.setTag(PLATFORMS[i]);
			button.setOnClickListener(this);
			layout.addView(button);
		}
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		Platform platform = ShareSDK.getPlatform(getContext(), (String) v.getTag());
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setText(content);
		sp.setImagePath(AppConfig.IMAGE_SHARESINAPATH);
		platform.setPlatformActionListener(this);
		platform.share(sp);
		dismiss();
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		Toast.makeText(getContext(), "分享失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}
}
