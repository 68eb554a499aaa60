/*
 * Shows professions grouped under their directory names in a sticky-header list with fast-scroll
 * sections. The constructor flattens each directory's professions into one row list. Alongside it,
 * it builds a parallel list of each row's directory name, one group record per directory, and the
 * first row index of each group. Header ids, section lookups and header titles all read from these
 * structures. They are built only once, in the constructor, so a new directory list needs a new
 * adapter.
 */
package com.ixvera.studyabroad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.bean.ProfessionDir;
import com.ixvera.studyabroad.bean.ProfessionInfo;
import com.ixvera.studyabroad.views.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProfessionDirAdapter extends MyBaseAdapter implements
		SectionIndexer, StickyListHeadersAdapter {

	private Context context;

	private List<ProfessionInfo> professions;
	private List<ProfessionDir> dirs;
	private List<ProfessionGroup> groups;
	private List<String> sectionNames;

	public ProfessionDirAdapter(Context context, List<ProfessionDir> dirs) {
		this.context = context;
		this.dirs = dirs;

		professions = new ArrayList<ProfessionInfo>();
		groups = new ArrayList<ProfessionGroup>();
		sectionNames = new ArrayList<String>();
		// Directories A(3), B(2) and C(4) give nine rows, sectionNames A,A,A,B,B,C,C,C,C, and
		// sectionStarts 0,3,5. A null list leaves every list empty.
		for (int i = 0; dirs != null && i < dirs.size(); i++) {
			ProfessionGroup group = new ProfessionGroup();
			group.name = dirs.get(i).getName();
			group.count = dirs.get(i).getProfessions().size();
			groups.add(group);
			for (int j = 0; j < dirs.get(i).getProfessions().size(); j++) {
				professions.add(dirs.get(i).getProfessions().get(j));
				sectionNames.add(dirs.get(i).getName());
			}
		}
		sectionStarts = getStartPositions();
	}

	@Override
	public int getCount() {
		return professions.size();
	}

	@Override
	public long getHeaderId(int position) {
		// Walks the running totals of group sizes. For row 4 with sizes 3,2,4, the totals 3 then 5
		// give header 1. A directory with no professions is skipped, and a row past every group
		// gets groups.size().
		int prev = 0;

		for (int k = 0; k < groups.size(); k++) {
			prev += groups.get(k).count;
			if (position < prev) {
				System.out.println("--getHeaderId-1>" + k);
				return k;
			}
		}
		System.out.println("--getHeaderId-2>" + groups.size());
		return groups.size();
	}

	@Override
	public Object[] getSections() {
		return groups.toArray();
	}

	private int[] sectionStarts;

	// first item position of each section
	private int[] getStartPositions() {

		// The list always holds 0, even for a null or empty directory list, so
		// getPositionForSection always has an index to clamp to.
		List<Integer> starts = new ArrayList<Integer>();
		starts.add(0);
		int prev = 0;
		for (int i = 1; dirs != null && i < dirs.size(); i++) {
			prev += dirs.get(i - 1).getProfessions().size();
			starts.add(prev);
		}
		int[] positions = new int[starts.size()];
		for (int i = 0; i < starts.size(); i++) {
			positions[i] = starts.get(i);
		}
		return positions;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Out-of-range indexes are clamped, so with starts 0,3,5 index 7 returns 5 and index -1
		// returns 0.
		if (sectionIndex >= sectionStarts.length)
			sectionIndex = sectionStarts.length - 1;
		else if (sectionIndex < 0)
			sectionIndex = 0;

		return sectionStarts[sectionIndex];
	}

	// O(n)
	@Override
	public int getSectionForPosition(int position) {
		// Returns the section before the first start greater than position. With starts 0,3,5, row
		// 4 stops at 5 and gives 1; row 7 passes every start and gives 2.
		for (int i = 0; i < sectionStarts.length; i++)
			if (position < sectionStarts[i])
				return i - 1;

		return sectionStarts.length - 1;
	}

	// bind the title for each header view
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.profession_dir_header,
					null);
		}
		TextView tv_name = (TextView) convertView
				.findViewById(R.id.tv_dirtitle);
		// The title comes from the row's own directory name, which matches the group getHeaderId
		// picks for that row.
		tv_name.setText(sectionNames.get(position));

		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.profession_dir_item,
					null);
		}
		TextView tv_name = (TextView) ViewHolder.get(convertView,
				R.id.tv_item_name);
		TextView tv_trump = (TextView) ViewHolder.get(convertView,
				R.id.tv_professiondir_trump);

		tv_name.setText(professions.get(position).getName());
		tv_trump.setVisibility(professions.get(position).isTrump() ? View.VISIBLE
				: View.GONE);
		return convertView;
	}
}
