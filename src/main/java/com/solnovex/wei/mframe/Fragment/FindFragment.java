/*
 * Runs the search tab, where every way of searching (the search text, the keyboard's search key, a
 * history row, a suggestion row) ends in search(). search() trims the keyword, stores it in the
 * history table if it is new, shows the tabbed result pager and passes the keyword on by an
 * ordered broadcast; its final receiver turns the pager to the first page. Typing goes through the
 * text watcher, which either re-reads the history or requests suggestions whose reply reaches
 * handleMsgFragment under code 1000. The static isShowHint flag mutes that watcher while search()
 * writes into the box. The receiver, registered in initView and removed in onDestroyView, rewrites
 * mTitles with the result counts.
 */
package com.solnovex.wei.mframe.Fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.adapter.HistorySearchAdapter;
import com.solnovex.wei.mframe.adapter.PagerAdapter;
import com.solnovex.wei.mframe.adapter.SearchHintAdapter;
import com.solnovex.wei.mframe.bao.SearchHistoryDao;
import com.solnovex.wei.mframe.base.BaseFragment;
import com.solnovex.wei.mframe.bean.SearchHistoryEntity;
import com.solnovex.wei.mframe.commen.ConstantValue;
import com.solnovex.wei.mframe.popup.HotSearchPop;
import com.solnovex.wei.mframe.popup.MToast;
import com.solnovex.wei.mframe.service.TableService;
import com.solnovex.wei.mframe.utils.JsonUtils;
import com.solnovex.wei.mframe.utils.MDebug;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现: the search tab. Before a search it shows the search history, while typing the
 * suggestions of Find/getSearchSuggest; a search stores the keyword in the history and broadcasts
 * it to the result pages (综合, 视频, 八卦, 作者) under the tabs, whose titles take the counts
 * SynthesizeFragment broadcasts back.
 */
public class FindFragment extends BaseFragment {

    /**
     * Whether a change of the search box brings up the suggestions. FindFragment clears it before
     * it writes a keyword into the box itself; SynthesizeFragment sets it again when the search
     * reaches it.
     */
    public static boolean isShowHint = true;

    private Activity mContext;

    private EditText searchEdit;
    private TextView searchTxt;
    private TextView hotSearchTxt;

    private RelativeLayout historyRl;
    private ListView historyListView;
    private LinearLayout historyEmptyLl;
    private ListView hintListView;

    private LinearLayout resultLl;
    private SlidingTabLayout slidingTabLayout;
    private ViewPager mViewPager;
    private PagerAdapter mAdapter;

    private HistorySearchAdapter mHistorySearchAdapter;
    private SearchHintAdapter mSearchHintAdapter;

    /**
     * This array is handed to the pager adapter; the receiver overwrites entries 1 to 3 in place
     * and never touches entry 0.
     */
    private final String[] mTitles = {"综合", "视频", "八卦", "作者"};//标题
    /**
     * Cleared and refilled in initView each time the view is made, so a recreated view does not
     * add a second set of four pages.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * A new receiver is made with each view and registered on the activity; onDestroyView removes
     * it.
     */
    private MReceiver mReceiver;

    /**
     * The arguments bundle is empty, so the fragment takes no parameters.
     */
    public static FindFragment newInstance() {
        Bundle args = new Bundle();
        FindFragment fragment = new FindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Takes the result counts into the tab titles, and shows the empty history once its last
     * entry is deleted.
     */
    public class MReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The counts go in as sent, e.g. VIDEO_COUNT "12" gives "视频(12)"; a missing extra is
            // concatenated as the text "null".
            if (intent.getAction().equals(ConstantValue.GET_SEARCH_DATA)) {
                mTitles[1] = "视频(" + intent.getStringExtra(ConstantValue.VIDEO_COUNT) + ")";
                mTitles[2] = "八卦(" + intent.getStringExtra(ConstantValue.NEWS_COUNT) + ")";
                mTitles[3] = "作者(" + intent.getStringExtra(ConstantValue.AUTHOR_COUNT) + ")";
                // The tabs read the page titles anew.
                slidingTabLayout.notifyDataSetChanged();
            } else if (intent.getAction().equals(ConstantValue.SEARCH_HISTORY_BE_EMPTY)) {
                // Only the history list and the empty picture switch; the hint list and results
                // keep their state.
                historyListView.setVisibility(View.GONE);
                historyEmptyLl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * One filter carries both actions, and registration uses the activity context so onDestroyView
     * can unregister on the same one.
     */
    private void registerMReceiver() {
        mReceiver = new MReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConstantValue.GET_SEARCH_DATA);
        filter.addAction(ConstantValue.SEARCH_HISTORY_BE_EMPTY);
        mContext.registerReceiver(mReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the XML root's layout parameters are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_find, null);
        // mContext must be set before initView, which registers the receiver and builds the
        // adapters with it.
        mContext = getActivity();
        // initView runs first because setListener and initData both use the views and adapters it
        // fills.
        initView(view);
        setListener();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the registration in initView, so each created view leaves
        // no receiver behind.
        mContext.unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    @Override
    public void initView(View view) {
        registerMReceiver();
        searchEdit = (EditText) view.findViewById(R.id.searchEdit);
        searchTxt = (TextView) view.findViewById(R.id.searchTxt);
        hotSearchTxt = (TextView) view.findViewById(R.id.hotSearchTxt);
        historyRl = (RelativeLayout) view.findViewById(R.id.historyRl);
        historyListView = (ListView) view.findViewById(R.id.historyListView);
        historyEmptyLl = (LinearLayout) view.findViewById(R.id.historyEmptyLl);
        hintListView = (ListView) view.findViewById(R.id.hintListView);
        resultLl = (LinearLayout) view.findViewById(R.id.resultLl);
        slidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.slidingTabLayout);
        mViewPager = (ViewPager) view.findViewById(R.id.findFragmentViewpage);

        // Both adapters start empty; showHistory and the suggestion reply fill them through
        // setData.
        mHistorySearchAdapter = new HistorySearchAdapter(mContext, new ArrayList<SearchHistoryEntity>());
        historyListView.setAdapter(mHistorySearchAdapter);
        mSearchHintAdapter = new SearchHintAdapter(mContext, new ArrayList<JSONObject>());
        hintListView.setAdapter(mSearchHintAdapter);

        // The result pages are made now, behind the history, so that the first two have their
        // search receivers registered before any search; 八卦 and 作者 read
        // VideoFragment.keywordStr when they are made, on the way to them.
        mFragments.clear();
        mFragments.add(SynthesizeFragment.getInstance());
        mFragments.add(VideoFragment.getInstance());
        mFragments.add(FindAmusementFragment.getInstance());
        mFragments.add(AuthorFragment.getInstance());
        // The child fragment manager makes the four result pages children of this fragment.
        mAdapter = new PagerAdapter(getChildFragmentManager(), mFragments, mTitles);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        slidingTabLayout.setViewPager(mViewPager);//绑定viewPager
    }

    @Override
    public void initData() {
        // The first view shows the stored history with the hint list and results hidden.
        showHistory();
    }

    /**
     * Shows the stored keywords, or the empty picture when there are none.
     */
    private void showHistory() {
        // Re-queried on every call, so a keyword stored by search() appears when the box is
        // cleared again.
        List<SearchHistoryEntity> lists = TableService.querySearchHistoryList();
        mHistorySearchAdapter.setData(lists);
        if (lists.size() == 0) {
            historyListView.setVisibility(View.GONE);
            historyEmptyLl.setVisibility(View.VISIBLE);
        } else {
            historyListView.setVisibility(View.VISIBLE);
            historyEmptyLl.setVisibility(View.GONE);
        }
        // The results are hidden with INVISIBLE, which keeps the pager laid out, while the hint
        // list is removed with GONE.
        hintListView.setVisibility(View.GONE);
        resultLl.setVisibility(View.INVISIBLE);
        historyRl.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the keyword once (a keyword already in the history is not stored again), shows the
     * result pages from the first one and sends the keyword to them.
     */
    private void search(String keyword) {
        // Trimmed first so " cat " and "cat" match the same history entry; an empty or all-space
        // keyword only shows the toast and returns.
        keyword = keyword.trim();
        if (keyword.length() == 0) {
            MToast.makeShortText("请输入搜索内容");
            return;
        }
        // The box is rewritten only when its text differs, e.g. a history row tapped while other
        // text is typed; the flag is cleared before setText so the watcher does not reopen the
        // suggestions.
        if (!searchEdit.getText().toString().equals(keyword)) {
            isShowHint = false;
            searchEdit.setText(keyword);
            // Puts the cursor at the end of the written keyword.
            searchEdit.setSelection(keyword.length());
        }
        SearchHistoryDao mSearchHistoryDao = new SearchHistoryDao();
        // Exact match on mainbody with the trimmed keyword, which is also the value inserted, so
        // the check and the stored row agree.
        if (mSearchHistoryDao.query("select * from SearchHistory where mainbody = ?", new String[]{keyword}).size() == 0) {
            SearchHistoryEntity entity = new SearchHistoryEntity();
            entity.setMainbody(keyword);
            mSearchHistoryDao.insert(entity);
        }
        // History and hints hide before the pages receive the keyword, and the result area becomes
        // visible.
        historyRl.setVisibility(View.GONE);
        hintListView.setVisibility(View.GONE);
        resultLl.setVisibility(View.VISIBLE);
        Intent intent = new Intent(ConstantValue.SEARCH_ACTION);
        intent.putExtra(ConstantValue.KEYWORD, keyword);
        // Only once the pages hold the new keyword does the first page show (showing it refreshes
        // it); the 八卦 and 作者 pages are then made again, with the new keyword, when next shown.
        mContext.sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mViewPager.setCurrentItem(0);
            }
        }, null, Activity.RESULT_OK, null, null);
    }

    /**
     * 搜索联想
     */
    private void getSearchSuggest(String keyword) {
        // Each non-blank text change sends one request; its reply comes back to handleMsgFragment
        // with what 1000.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("keyword", keyword);
        getDataFragment(1000, ConstantValue.getSearchSuggest, params, HttpRequest.HttpMethod.GET);
    }

    @Override
    public void handleMsgFragment(Message msg) {
        String json = msg.getData().getString("json");
        switch (msg.what) {
            case 1000:
                MDebug.debug("搜索联想--json-", json);
                // A reply whose status is not 1 leaves the previous suggestions in the list.
                if (JsonUtils.getStatus(json) == 1) {
                    // The rows are the JSONObjects under data.list; the hint click reads each
                    // row's "suggestion" field.
                    mSearchHintAdapter.setData(JsonUtils.getJSONArrayListByResult(json, "data", "list"));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setListener() {
        // Both views route their clicks to onClick below.
        searchTxt.setOnClickListener(this);
        hotSearchTxt.setOnClickListener(this);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; any other action returns false
                // and gets the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(searchEdit.getText().toString());
                    return true;
                }
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // search() sets this false before writing into the box, so that change is ignored
                // here.
                if (!isShowHint) {
                    return;
                }
                // Clearing the box, or leaving only spaces, goes back to the freshly read history.
                String keyword = s.toString().trim();
                if (keyword.length() == 0) {
                    showHistory();
                } else {
                    // A non-blank change hides history and results and asks for suggestions; the
                    // list keeps showing older suggestions until the reply arrives.
                    historyRl.setVisibility(View.GONE);
                    resultLl.setVisibility(View.INVISIBLE);
                    hintListView.setVisibility(View.VISIBLE);
                    getSearchSuggest(keyword);
                }
            }
        });

        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the adapter's current list, the one showHistory last set.
                search(mHistorySearchAdapter.getDataList().get(position).getMainbody());
            }
        });

        hintListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // A row without a "suggestion" string throws JSONException, which is printed,
                    // and the tap then searches nothing.
                    search(((JSONObject) mSearchHintAdapter.getItem(position)).getString("suggestion"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchTxt://搜索
                // The same path as the keyboard's search action, with the untrimmed box text.
                search(searchEdit.getText().toString());
                break;
            case R.id.hotSearchTxt://热门搜索
                // A new popup is made on each tap and anchored to the tapped view.
                new HotSearchPop(mContext).initPoputWindow(v);
                break;
        }
    }
}
