/*
 * Lists the ChapterRecord entries whose "type" equals this fragment's home name, read from Realm
 * and shown through a HomeAudioAdapter. Loading runs only when both the initialized and resumed
 * flags are true. initView sets initialized, and becoming visible or refreshRecommend sets
 * resumed. Each loadAudios call clears both flags, so every later load needs both to be set again.
 */
package com.drarodex.kqhdt.inp.zx.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drarodex.kqhdt.inp.BaseActivity;
import com.drarodex.kqhdt.inp.R;
import com.drarodex.kqhdt.inp.zx.adapter.HomeAudioAdapter;

import app.ui.base.LayoutFragment;
import app.home.model.ChapterRecord;
import app.audio.RealmManager;

import io.realm.RealmResults;
import io.realm.Realm;

import io.realm.RealmQuery;

public class AudioFragment extends LayoutFragment {

    @BindView(R.id.image_recyclerview)
    public RecyclerView image_recyclerview;

    public HomeAudioAdapter adapter;
    public Realm realm;

    /**
     * Default tab name; initView replaces it with the "home_name" argument.
     */
    public String homeName = "推荐";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audio;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initialized = true;
        // getArguments() returns null when no arguments were set, and this line would then throw.
        homeName = getArguments().getString("home_name");
        loadAudios();
    }

    public final void loadAudios() {
        // Both flags are needed; if either is false nothing is queried.
        if (!initialized || !resumed) {
            return;
        }

        realm = Realm.getInstance(RealmManager.getInstance().getConfiguration());
        // Selects records whose "type" field equals homeName.
        RealmQuery query = realm.where(ChapterRecord.class);
        query.equalTo("type", homeName);
        RealmResults audios = query.findAll();
        // An empty result leaves any existing adapter and layout manager in place.
        if (!audios.isEmpty()) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            // When chances run out, the VIP dialog is shown; the hosting context must be a
            // BaseActivity.
            adapter = new HomeAudioAdapter(requireActivity(),  audios, new HomeAudioAdapter.OnChanceExhaustedListener() {
                @Override
                public void onChanceExhausted() {
                    ((BaseActivity)requireContext()).showBottomVipDialog("012_.1.1.0_paid7", false);
                }
            });
            image_recyclerview.setLayoutManager(layoutManager);
            image_recyclerview.setAdapter(adapter);
        }
        // Cleared whether or not anything loaded, so another load needs initialized and resumed to
        // be set again first.
        initialized = false;
        resumed = false;
    }

    public void refreshRecommend() {
        // Only the default tab responds to a refresh request.
        if (homeName.equals("推荐")) {
            resumed = true;
            loadAudios();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible marks the fragment resumed and tries a load; hiding it clears resumed.
        if (isVisibleToUser) {
            resumed = true;
            loadAudios();
        } else {
            resumed = false;
        }
    }
}
