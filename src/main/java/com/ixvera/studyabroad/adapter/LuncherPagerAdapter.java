/*
 * Supplies the pages of an intro pager whose titles and bodies come from one of two fixed string
 * sets chosen by mode. instantiateItem inflates a page, fills its text, adds it to the container
 * and returns the view itself as the page key. isViewFromObject compares that key by identity, and
 * destroyItem removes it.
 */
package com.ixvera.studyabroad.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvera.studyabroad.R;

public class LuncherPagerAdapter extends PagerAdapter {
	
	int mode;
	private Context context;
	private String[] titlesOne = {"在留学派", "找到最理想的学校", "最精确的申请信息", "最专业的资讯平台"};
	private String[] bodiesOne = {"我们致力于为中国乃至全世界每一个留学生提供最全的留学资讯和找到最理想的学校。\n",
					"我们汇集了各个国家、城市的详细学校信息，供您轻松找到最适合自己的学校。\n",
					"我们时刻为您更新每个学校的专业信息、入学信息、申请信息、截止日期、费用等等。。。\n",
					"您的任何留学疑问，我们都将为你轻松的找到答案，顺利的将你送入海外学校是我们的责任与使命。\n"};
	
	private String[] titlesTwo = {"帮助学子去往世界各地的知名学府", "为你生活的下一个梦想赚取旅费", "最精确的申请信息"};
	private String[] bodiesTwo = {"成为顾问，把学生带领进想去的梦想课堂。\n",
								  "用你的专业知识和经历帮助学生，同时能够赚取生活费，你的经历值得被分享。\n",
								  "加入留学派社区，帮助别人才能成就自己。\n"};

	public LuncherPagerAdapter(Context context, int mode) {
		this.context = context;
		this.mode = mode;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}
	
	@Override
	public int getCount() {
		// Mode 1 has four pages and any other mode three, matching the lengths of the first and
		// second string sets.
		return mode == 1 ? 4 : 3;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = View.inflate(context, R.layout.luncher_body_item, null);
		
		TextView title = (TextView) v.findViewById(R.id.luncher_title);
		TextView body = (TextView) v.findViewById(R.id.luncher_body);
		
		// Any mode other than 1 or 2 leaves both texts as the layout sets them.
		switch (mode) {
		case 1:
			title.setText(titlesOne[position]);
			body.setText(bodiesOne[position]);
			break;
		case 2:
			title.setText(titlesTwo[position]);
			body.setText(bodiesTwo[position]);
			break;
		}
		
		container.addView(v);
		
		return v;
	}

	@Override
	public boolean isViewFromObject(View v, Object o) {
		return v == o;
	}
}
