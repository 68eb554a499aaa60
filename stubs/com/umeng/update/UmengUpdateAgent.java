/* Stand-in for the Umeng update SDK: no update host here; every check answers "no update". */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	private static UmengUpdateListener listener;

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener l) {
		listener = l;
	}

	public static void update(Context context) {
		forceUpdate(context);
	}

	/* The answer comes on the main looper, to the listener set by then (status 1: no update). */
	public static void forceUpdate(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onUpdateReturned(1, new UpdateResponse());
			}
		});
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}
}
