/*
 * Lists the evaluations for one service in a paged list that loads more automatically as the user
 * scrolls and cannot be pulled to refresh. initView reads the service id from the intent, binds
 * the list to an adapter and requests the first page. Later pages come from onLoadMore, and a
 * fresh start comes from the retry button; both go through loadComments, whose GET response goes
 * to an AllCommentsCallBack holding this activity. pageid is the page cursor shared by these
 * paths.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.app.AppConfig;
import com.ixvera.studyabroad.adapter.CommentsAdapter;
import com.ixvera.studyabroad.bean.EvaluationData;
import com.ixvera.studyabroad.views.RefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class AllComments
  extends BaseActivity
  implements View.OnClickListener, RefreshListView.OnLoadMoreListener
{
  CommentsAdapter adapter;
  List<EvaluationData> comments;
  View emptyView;
  View loadingView;
  RefreshListView listView;
  private int serviceId;
  View retryView;
  
  // Requests the next page of the service's comments
  private void loadComments()
  {
    // The cursor is advanced before it is sent, so after a retry resets it to 0 the request asks
    // for page 1.
    this.pageid = (1 + this.pageid);
    HttpUtils httpUtils = new HttpUtils();
    RequestParams params = new RequestParams();
    // The token is only sent when a user is stored; requests without one omit the parameter.
    if (this.userInfo != null) {
      params.addQueryStringParameter("token", String.valueOf(this.userInfo.getToken()));
    }
    params.addQueryStringParameter("pageid", String.valueOf(this.pageid));
    params.addQueryStringParameter("pagesize", String.valueOf(pagesize));
    params.addQueryStringParameter("protype", String.valueOf(this.serviceId));
    httpUtils.send(HttpRequest.HttpMethod.GET, AppConfig.URL_EVALUATIONS, params, new AllCommentsCallBack(this));
  }
  
  @Override
  protected void initView()
  {
    // A missing serviceId defaults to -1 and is still sent as protype.
    this.serviceId = getIntent().getIntExtra("serviceId", -1);
    TextView titleView = getViewById(R.id.btn_back);
    Button rightButton = getViewById(R.id.btn_complete);
    titleView.setText("所有评价");
    rightButton.setVisibility(View.GONE);
    this.loadingView = getViewById(R.id.view_loading);
    this.emptyView = getViewById(R.id.layout_empty);
    this.retryView = getViewById(R.id.btn_loadingAgain);
    this.retryView.setOnClickListener(this);
    this.retryView.setVisibility(View.GONE);
    this.listView = getViewById(R.id.lst_all_comments);
    this.listView.setAutoLoadMore(true);
    this.listView.setCanRefresh(false);
    this.listView.setOnLoadListener(this);
    // The list is created before the adapter so both work on one shared instance.
    this.comments = new ArrayList<>();
    this.adapter = new CommentsAdapter(this, this.comments);
    this.listView.setAdapter(this.adapter);
    loadComments();
  }
  
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.btn_loadingAgain: 
      // Offline retries stop here with a toast, leaving the loading and retry views unchanged.
      if (!isNetworkConnected())
      {
        showToast(R.string.error_no_connection);
        return;
      }
      this.loadingView.setVisibility(View.VISIBLE);
      this.retryView.setVisibility(View.GONE);
      this.pageid = 0;
      loadComments();
      return;
    default: 
      return;
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_all_comments);
    initView();
  }
  
  @Override
  public void onLoadMore()
  {
    // When offline, the list is told its load has ended without sending a request, so pageid is
    // not advanced and the next attempt asks for the same page.
    if (!isNetworkConnected())
    {
      this.listView.onLoadMoreComplete();
      showToast(R.string.error_no_connection);
      return;
    }
    loadComments();
  }
}
