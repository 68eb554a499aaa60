/*
 * Fetches the current user's profile for MyHomePage. A reply with success true is turned into a
 * UserInfo from its data field, stored on the page, shown, and saved into appContext. Failures and
 * false replies leave the page unchanged.
 */
package com.ixvera.studyabroad.activitys;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvera.studyabroad.bean.UserInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

class MyHomePageUserInfoCallback extends RequestCallBack<String> {
    final MyHomePage homePage;

    MyHomePageUserInfoCallback(MyHomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onFailure(HttpException error, String msg) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtils.d(responseInfo.result);
        JSONObject result = ReplyJson.parse(this, responseInfo);
        if (result == null) {
            return;
        }
        if (result.getBooleanValue("success")) {
            // The raw body is parsed a second time to take data as a string, which is then mapped
            // onto UserInfo.
            homePage.currentUser = JSON.parseObject(
                    JSON.parseObject(responseInfo.result).getString(
                            "data"), UserInfo.class);
            homePage.showUserInfo(homePage.currentUser);
            homePage.appContext.setUserInfo(homePage.currentUser);
        }
    }
}
