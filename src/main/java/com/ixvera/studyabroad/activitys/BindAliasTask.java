/*
 * Binds the given alias to the push agent off the UI thread, with type "SINA_WEIBO", then hands
 * the boolean outcome to onAliasResult on the UI thread.
 */
package com.ixvera.studyabroad.activitys;

import android.os.AsyncTask;

class BindAliasTask extends AsyncTask<Void, Void, Boolean> {

	final BaseActivity baseActivity;
	String alias;

	public BindAliasTask(BaseActivity baseActivity, String alias) {
		super();
		this.baseActivity = baseActivity;
		this.alias = alias;
	}

	protected Boolean bindAlias(Void... params) {
		boolean doAddAlias = false;
		try {
			// An exception from addAlias leaves doAddAlias false, so a failure and an exception
			// look the same to onAliasResult.
			doAddAlias = baseActivity.pushAgent.addAlias(alias, "SINA_WEIBO");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return doAddAlias;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return bindAlias(params);
	}

	/**
	 * Empty hook here; a subclass overrides it to act on the result.
	 */
	protected void onAliasResult(Boolean isAliasSuccess) {

	}

	@Override
	protected void onPostExecute(Boolean isAliasSuccess) {
		onAliasResult(isAliasSuccess);
	}

}
