/*
 * Shows a full-screen popup grid of hot search keywords fetched from the server. initPoputWindow
 * builds the window and an adapter over mDatasList, shows the window, then requests the keyword
 * list through getData with request code 1000. handleMsg reacts to messages with that code and
 * reads the JSON string from the message bundle. On status 1 it hands the parsed list to the
 * adapter. The adapter is created before the request is sent, so it is already in place when the
 * reply is handled.
 */
package com.solnovex.wei.mframe.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.adapter.HotSearchAdapter;
import com.solnovex.wei.mframe.base.BaseRequestResponse;
import com.solnovex.wei.mframe.utils.JsonUtils;
import com.solnovex.wei.mframe.utils.MDebug;
import com.solnovex.wei.mframe.utils.NetworkUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class HotSearchPop extends BaseRequestResponse {

    private PopupWindow mPopupWindow;
    private Context mContext;
    private GridView mGridView;
    private Intent intent;
    private ArrayList<JSONObject> mDatasList = new ArrayList<JSONObject>();
    private HotSearchAdapter mHotSearchAdapter;

    public HotSearchPop(Context context) {
        this.mContext = context;
    }

    public HotSearchPop(Context context,Intent intent) {
        this.mContext = context;
        this.intent = intent;
    }

    private void getHotSearchDatas() {
        // With no network, no request is sent; only a short network-anomaly toast appears and the
        // grid stays empty.
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams requestParams = new RequestParams();
            // The query parameter psize=10 is appended to the GET request.
            requestParams.addQueryStringParameter("psize","10");
            getData(mContext, 1000, "http://app.example/Find/getHotKeywordList", requestParams, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // The loading dialog is closed for every message, whatever its code.
        String result = msg.getData().getString("json");
        LoadingDialog.closeLoading();
        switch (msg.what) {
            case 1000:
                LoadingDialog.closeLoading();
                MDebug.debug(mContext,"热门搜索关键字:"+result);
                int status = JsonUtils.getStatus(result);
                if (1 == status ) {
                    try {
                        // The list is read from the data.list path of result and replaces
                        // mDatasList; a parse failure is caught and printed, and the grid keeps
                        // its old data.
                        mDatasList = JsonUtils.getJSONArrayListByResult(result,"data","list");
                        mHotSearchAdapter.setData(mDatasList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any status other than 1 shows the server's error text as a long toast.
                    MToast.makeLongText(JsonUtils.getError(result));
                }
                break;
        }
    }

    public void initPoputWindow(View anchor) {
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.hot_search_pop_layout, null, false);

        mPopupWindow = new PopupWindow(root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mGridView = (GridView) root.findViewById(R.id.gridview);
        mHotSearchAdapter = new HotSearchAdapter(mContext,mDatasList);
        mGridView.setAdapter(mHotSearchAdapter);
        mPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        getHotSearchDatas();
    }
}
