/* The content of the loading dialog: a spinning indicator on a dark rounded panel. */
package com.ixvera.studyabroad.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class DialogLoading extends FrameLayout {

	public DialogLoading(Context context) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (20 * density);
		setPadding(pad, pad, pad, pad);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xCC000000);
		bg.setCornerRadius(8 * density);
		setBackground(bg);
		addView(new ProgressBar(context));
	}
}
