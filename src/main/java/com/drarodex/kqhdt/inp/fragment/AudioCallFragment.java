/*
 * Shows a vertical list of ChapterRecord rows from Realm whose "type" equals the "home_name"
 * fragment argument, and hands them to HomeCallAudioAdapter together with a stored pageValue.
 * initView and setUserVisibleHint each raise one of two flags, and loadData queries only when both
 * are set. So the list is built once the view exists and the page is visible, in either order, and
 * each load clears both flags again.
 */
package com.drarodex.kqhdt.inp.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.drarodex.kqhdt.inp.R;
import com.drarodex.kqhdt.inp.adapter.HomeCallAudioAdapter;

import app.ui.base.LayoutFragment;
import app.home.model.ChapterRecord;
import app.audio.RealmManager;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

public class AudioCallFragment extends LayoutFragment {
    public Realm realm;
    @BindView(R.id.image_recyclerview)
    public RecyclerView image_recyclerview;
    public HomeCallAudioAdapter adapter;
    public String homeName = "推荐";
    public int pageValue = 1;



    @Override
    public void initView(Bundle savedInstanceState) {

        initialized = true;

        homeName = getArguments().getString("home_name");
        // Read from preferences under "pageValue", falling back to 1 when unset, and passed
        // unchanged to the adapter.
        pageValue = PreferenceUtil.getInt("pageValue", 1);

        loadData();

    }

    public final void loadData() {
        // In this class only initView sets initialized back to true, so after one load neither
        // becoming visible again nor refresh reloads until initView runs again.
        if(initialized && resumed ) {


            // The RealmResults given to the adapter are tied to this instance, so it must stay
            // open while the list shows them.
            realm = Realm.getInstance(RealmManager.getInstance().getConfiguration());
            // 加载主页列表单独列表数据
            RealmQuery<ChapterRecord> query = realm.where(ChapterRecord.class);
            // query.equalTo filters on the "type" field by homeName, so a null "home_name" argument
            // queries with a null value.
            query.equalTo("type", homeName);

            final RealmResults<ChapterRecord> results = query.findAll();

            // With no matching rows no layout manager or adapter is attached, and the RecyclerView
            // keeps whatever it showed before.
            if(!results.isEmpty()) {
                LinearLayoutManager manager = new LinearLayoutManager(requireActivity());
                //设置为纵向滑动
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                adapter = new HomeCallAudioAdapter(requireActivity(), results, pageValue);
                image_recyclerview.setLayoutManager(manager);
                image_recyclerview.setAdapter(adapter);
            }

            initialized = false;
            resumed = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            resumed = true;
            loadData();
        } else {
            resumed = false;
            // fragment 不可见
        }
    }

    public void refresh() {
        // homeName comes from the argument, so it must be non-null here or equals throws; only the
        // "推荐" page reacts to refresh.
        if(homeName.equals("推荐")) {
            resumed = true;
            loadData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audio;
    }
}
