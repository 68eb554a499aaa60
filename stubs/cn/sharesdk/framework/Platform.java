/* Stand-in for ShareSDK: no share or sign-in host here; a sign-in completes with a stand-in user of the platform asked. */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public boolean isValid() {
		return db.userId != null;
	}

	public void removeAccount() {
		db.userId = db.userName = db.userGender = db.userIcon = null;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * The flag is ignored here, whereas ShareSDK uses it to turn off single sign-on through the
	 * platform's app.
	 */
	public void SSOSetting(boolean disabled) {
	}

	public void showUser(String account) {
		db.userId = "uid_" + name.toLowerCase();
		db.userName = name + "用户";
		db.userGender = "m";
		db.userIcon = "https://" + name.toLowerCase() + ".example/avatar.png";
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("id", db.userId);
		res.put("nickname", db.userName);
		res.put("gender", db.userGender);
		res.put("icon", db.userIcon);
		complete(ACTION_USER_INFOR, res);
	}

	/**
	 * Always completes with an empty result here, whereas ShareSDK posts to the platform and may
	 * report an error or cancel.
	 */
	public void share(ShareParams params) {
		complete(ACTION_SHARE, new HashMap<String, Object>());
	}

	/* Results come on the main looper, to the listener set by then. */
	private void complete(final int action, final HashMap<String, Object> res) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onComplete(Platform.this, action, res);
			}
		});
	}

	public static class ShareParams {
		final HashMap<String, Object> params = new HashMap<String, Object>();

		public void setShareType(int type) {
			params.put("shareType", type);
		}

		public void setTitle(String title) {
			params.put("title", title);
		}

		public void setText(String text) {
			params.put("text", text);
		}

		public void setImagePath(String path) {
			params.put("imagePath", path);
		}

		public void setUrl(String url) {
			params.put("url", url);
		}
	}
}
