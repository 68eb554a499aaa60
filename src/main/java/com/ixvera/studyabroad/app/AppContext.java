/*
 * Application subclass that owns process-wide setup and the logged-in user. On launch it closes
 * tracked activities, configures the image loader, copies the share image to storage, loads the
 * stored user, and wires chat and push handlers, passing itself to each helper. The user is parsed
 * lazily from the SP_USERINFO preference and cached in a field, and saveSystemMessage is the
 * shared sink both push paths use to record a system message and bump the unread counter.
 */
package com.ixvera.studyabroad.app;

import android.app.Application;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.ixvera.studyabroad.bean.SystemMsgInfo;
import com.ixvera.studyabroad.bean.UserInfo;
import com.ixvera.studyabroad.huanxin.VoiceCallReceiver;
import com.ixvera.studyabroad.util.PreferenceUtils;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class AppContext extends Application {

	/**
	 * In-memory copy of the user; null means not yet loaded or logged out, and getUserInfo retries
	 * the preference whenever it is null.
	 */
	private UserInfo userInfo;

	public String getVersionName() {
		PackageManager pm = getPackageManager();
		PackageInfo pinfo = null;
		try {
			pinfo = pm.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		return pinfo.versionName;
	}

	/**
	 * Parses the SP_USERINFO JSON only while the cached field is null; once a user is cached,
	 * later preference changes are not seen until logout clears the field or setUserInfo replaces
	 * it.
	 */
	public UserInfo getUserInfo() {
		if (userInfo == null) {
			String jsonUserInfo = PreferenceUtils.getPrefString(this, AppConfig.SP_USERINFO, null);
			userInfo = JSON.parseObject(jsonUserInfo, UserInfo.class);
		}

		return userInfo;
	}

	/**
	 * Logged in means getUserInfo produced a non-null user, either from the cache or from the
	 * stored JSON.
	 */
	public boolean isLogin() {
		getUserInfo();
		if (userInfo != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 更新用户登录信息
	 *
	 * @param userInfo
	 */
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * 退出登录
	 */
	public void logout() {
		userInfo = null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Image loader setup runs before anything that might display images, since the library's
		// ImageLoader rejects display calls until init has been called.
		AppManager.getAppManager().finishAllActivity();
		/**
		 * 全局化调用配置
		 */
		initImageLoader();
		copyShareImage();
		getUserInfo();
		initChat();
		initPush();
	}

	private void initChat() {
		EMChat.getInstance().init(this);
		EMChat.getInstance().setDebugMode(true);
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		// 添加好友请求时自动同意
		options.setAcceptInvitationAlways(true);
		options.setUseRoster(true);
		// 收到新消息时用声音和震动通知
		options.setNotifyBySoundAndVibrate(true);
		// 设置收到消息有声音提示
		options.setNoticeBySound(true);
		// 设置收到消息不震动
		options.setNoticedByVibrate(false);
		// 设置语音消息用扬声器播放
		options.setUseSpeaker(true);
		// 需要已读回执和送达回执
		options.setRequireAck(true);
		options.setRequireDeliveryAck(true);
		// 设置notification消息点击时，跳转的intent
		options.setOnNotificationClickListener(new NotificationClickListener(this));
		// 设置通知栏的显示内容
		options.setNotifyText(new MessageNotifyListener(this));
		// Voice-call invitations go to VoiceCallReceiver through the action name the chat SDK
		// supplies.
		IntentFilter callFilter = new IntentFilter(EMChatManager.getInstance().getIncomingVoiceCallBroadcastAction());
		registerReceiver(new VoiceCallReceiver(), callFilter);
		// 注册一个接收消息的BroadcastReceiver
		NewMessageReceiver newMessageReceiver = new NewMessageReceiver(this);
		IntentFilter newMessageFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		// Priority 4 sets this receiver's place in the SDK's ordered new-message broadcast;
		// NewMessageReceiver aborts it, so receivers of lower priority never get it.
		newMessageFilter.setPriority(4);
		registerReceiver(newMessageReceiver, newMessageFilter);
	}

	/**
	 * Called from both push paths with a JSON string holding timestamp and message. If parsing
	 * fails partway, whatever was read is kept, for example a valid timestamp with empty text, or
	 * 0 with empty text; the record is still saved and counted.
	 */
	final void saveSystemMessage(String msg) {
		DbUtils db = DbUtils.create(getApplicationContext(), "SystemMsgInfo.db");
		long timestamp = 0;
		String message = "";
		try {
			timestamp = new JSONObject(msg).getLong("timestamp");
			message = new JSONObject(msg).getString("message");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		SystemMsgInfo info = new SystemMsgInfo();
		info.setTime(timestamp);
		info.setText(message);
		try {
			db.save(info);
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Adds one to the unread counter whether or not the save succeeded, so a stored 2 becomes
		// 3.
		int systemCnt = PreferenceUtils.getPrefInt(getApplicationContext(), AppConfig.SP_UNREADCOUNT, 0) + 1;
		PreferenceUtils.setPrefInt(getApplicationContext(), AppConfig.SP_UNREADCOUNT, systemCnt);
	}
	/**
	 * Decoded images are capped at 480x800, 3 loader threads run FIFO, and the disk cache in
	 * IMAGE_CACHE_DIR holds at most 50 * 1024 * 1024 = 52,428,800 bytes, named by the URI's hashCode.
	 */
	private void initImageLoader() {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).memoryCacheExtraOptions(480, 800)   // 设置最大解码图像的大小，即屏幕宽/高度
				.threadPoolSize(3)              // 线程池内加载的数量
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.tasksProcessingOrder(QueueProcessingType.FIFO).denyCacheImageMultipleSizesInMemory()
				.discCache(new TotalSizeLimitedDiscCache(new File(AppConfig.IMAGE_CACHE_DIR), new HashCodeFileNameGenerator(), 50 * 1024 * 1024)).discCacheSize(50 * 1024 * 1024)// 可在SD卡分配50M空间做为磁盘缓存
				.discCacheFileCount(200)        // 文件缓存的文件数
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())      // 用URI的hashCode作为缓存文件名
				.imageDownloader(new BaseImageDownloader(getApplicationContext()))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.build();                               // 创建配置完成

		ImageLoader.getInstance().init(config);
	}

	/**
	 * Errors at any step are printed and swallowed, so a missing asset or an unwritable path
	 * leaves the share image absent or partial without stopping startup; the output stream is
	 * closed before the input stream.
	 */
	private void copyShareImage() {
		InputStream in = null;
		FileOutputStream fos = null;
		try {
			in = this.getResources().getAssets().open(AppConfig.IMAGE_SHARESINANAME);
			fos = new FileOutputStream(AppConfig.IMAGE_SHARESINAPATH);
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = in.read(buffer)) > 0) {
				fos.write(buffer, 0, len);
			}
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeSilently(fos);
			IoUtils.closeSilently(in);
		}
	}

	/**
	 * Custom push messages and push notifications are routed to PushMessageHandler, which records
	 * them through saveSystemMessage.
	 */
	private void initPush() {
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.setDebugMode(true);

		mPushAgent.setMessageHandler(new PushMessageHandler(this));
	}
}
