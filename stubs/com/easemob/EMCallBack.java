/* Stand-in for the Easemob chat SDK: no chat server here; keeps conversations in memory. */
package com.easemob;

public interface EMCallBack {
	void onSuccess();

	void onProgress(int progress, String status);

	void onError(int code, String message);
}
