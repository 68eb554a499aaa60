/* Stand-in for the Umeng update SDK: no update host here; every check answers "no update". */
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
