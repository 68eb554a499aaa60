/*
 * Settings screen that routes each row tap through onClick to an about page, Umeng feedback, a
 * share dialog, the app market, an update check or logout. initView reads the stored new-version
 * flag once, and checkUpdate reuses that flag only to choose its toast. Logout shuts down push and
 * chat, removes the three social accounts, drops two local databases and all preferences, then
 * opens UnLogin with closeAllActivity set.
 */
package com.ixvera.studyabroad.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.util.PreferenceUtils;
import com.ixvera.studyabroad.views.ShareDialog;
import com.easemob.chat.EMChatManager;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.umeng.fb.FeedbackAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.List;

public class Setting extends BaseActivity implements View.OnClickListener {

    /**
     * Copied from preferences in initView. It is false when the key was never written, which also
     * hides the update badge.
     */
    private boolean hasNewVersion;

    @Override
    protected void initView() {
        TextView centerTv = getViewById(R.id.commontitle_tv_title);
        Button rightBtn = getViewById(R.id.commontitle_btn_right);
        rightBtn.setVisibility(View.GONE);
        centerTv.setText("设置");
        getViewById(R.id.tv_about).setOnClickListener(this);
        getViewById(R.id.tv_feedback).setOnClickListener(this);
        getViewById(R.id.tv_referrals).setOnClickListener(this);
        getViewById(R.id.tv_evaluate_us).setOnClickListener(this);
        Button tvUpdate = getViewById(R.id.tv_update);
        tvUpdate.setOnClickListener(this);
        getViewById(R.id.btn_logout).setOnClickListener(this);

        hasNewVersion = PreferenceUtils.getPrefBoolean(this, "isHaveNewNersion", false);
        if (!hasNewVersion){
            // With no new version the button's compound drawables are all cleared, so only its
            // text remains.
            tvUpdate.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // ShareSDK is initialised here because logout later looks up platforms through it and
        // then stops it.
        ShareSDK.initSDK(this);
        initView();
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // The flag only selects which toast appears; the Umeng update request below runs in both
        // cases.
        if (!hasNewVersion){
            showToast(R.string.has_not_new_version);
        }else{
            showToast("正在启动更新，请等待...");
        }
        UmengUpdateAgent.setUpdateAutoPopup(true);
        UmengUpdateAgent.forceUpdate(Setting.this);
        UmengUpdateAgent.setUpdateListener(new AppUpdateListener(this));
    }

    /**
     * 跳转到应用市场
     */
    private void openAppMarket() {
        Uri uri = Uri.parse("market://details?id=com.ixvera.studyabroad");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checked first because startActivity throws ActivityNotFoundException when nothing can
        // handle the market URI.
        if (isIntentAvailable(this, intent)) {
            startActivity(intent);
        } else {
            showToast("对不起，您还未安装任何应用市场呢");
        }
    }

    /**
     * True when at least one activity resolves the intent. MATCH_DEFAULT_ONLY limits the query to
     * activities that accept CATEGORY_DEFAULT, which are the ones an implicit startActivity can
     * reach.
     */
    public boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    @Override
    public void onClick(View v) {
        final ShareDialog dialog;
        String content;
        switch (v.getId()) {
            case R.id.tv_about://关于
                openActivity(About.class);
                break;
            case R.id.tv_feedback://反馈
                FeedbackAgent agent = new FeedbackAgent(this);
                agent.startFeedbackActivity();
                break;
            case R.id.tv_referrals://推荐
                // The share text embeds the app name from resources, so a renamed app needs no
                // change here.
                content = "我正在使用《" + getString(R.string.app_name) + "》查看全球留学信息，推荐你也来使用！";
                dialog = new ShareDialog(this, content);
                dialog.show();
                break;
            case R.id.tv_evaluate_us://评价我们
                openAppMarket();
                break;
            case R.id.tv_update://更新
                checkUpdate();
                break;
            case R.id.btn_logout://注销
                logout();
                break;
        }
    }

    /**
     * Order matters here. Push and chat are shut down first, and ShareSDK accounts are removed
     * before stopSDK, because getPlatform needs the SDK that onCreate initialised. Local data is
     * wiped before UnLogin is opened.
     */
    private void logout() {
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.disable();
        EMChatManager.getInstance().logout();//退出环信账号
        String[] sharePlatForms = {SinaWeibo.NAME, QQ.NAME, Renren.NAME};
        for (String sharePlatForm : sharePlatForms) {
            // Only platforms whose isValid is true have their stored account removed; the others
            // are left as they are.
            Platform platform = ShareSDK.getPlatform(this, sharePlatForm);
            if (platform.isValid()) {
                platform.removeAccount();
            }
        }
        ShareSDK.stopSDK();
        // Each database is dropped in its own try block. A failure on the search history is only
        // printed, and the system-message database that SystemMsg reads is still dropped.
        DbUtils dbUtils = DbUtils.create(this, "SearchHistory.db");
        try {
            dbUtils.dropDb();
        } catch (DbException e) {
            e.printStackTrace();
        }
        DbUtils msgDbUtils = DbUtils.create(this, "SystemMsgInfo.db");
        try {
            msgDbUtils.dropDb();
        } catch (DbException e) {
            e.printStackTrace();
        }
        PreferenceUtils.clearPreference(Setting.this);//清掉所有Sp里面存储的数据
        appContext.logout();//清除App中的用户信息
        getSysData();
        Bundle bundle = new Bundle();
        bundle.putBoolean("closeAllActivity", true);
        openActivity(UnLogin.class, bundle);
    }

}
