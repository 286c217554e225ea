/*
 * Lists animation albums from the server in a two-column grid, putting the most recently played
 * album from the local database first. Tapping an album may show a rewarded ad; once the ad fails
 * or closes, or when none can be shown, it reloads a reward ad, opens VideoPlayerActivity and
 * stores that album as the saved history. An empty list or a failed request shows a toast and
 * closes the screen.
 */
package com.minebex.park.ui.video.album;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minebex.park.R;
import com.minebex.park.ad.AdsHelper;
import com.minebex.park.ad.listener.RewardAdCallBack;
import com.minebex.park.api.Api;
import com.minebex.park.api.ApiBaseListener;
import com.minebex.park.base.BaseActivity;
import com.minebex.park.db.DatabaseHelper;
import com.minebex.park.model.video.AlbumModel;
import com.minebex.park.ui.video.album.adapter.AlbumAdapter;
import com.minebex.park.ui.video.player.VideoPlayerActivity;
import com.minebex.park.util.AdUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;

import java.util.List;

/**
 * 动画专辑列表
 */
public class AlbumActivity extends BaseActivity {

    @BindView(R.id.topbar_title)
    TextView titleView;
    @BindView(R.id.album_list)
    RecyclerView albumRecyclerView;

    private AlbumAdapter albumAdapter;
    private GridLayoutManager gridLayoutManager;

    public static void start(Context context) {
        Intent intent = new Intent(context, AlbumActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        ButterKnife.bind(this);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.color_main)
                .statusBarDarkFont(false, 0.2f)
                .flymeOSStatusBarFontColor(R.color.white)
                .init();

        // Views first, then the album request, then a reward ad preload, so an ad may be ready by
        // the time a row is tapped.
        initView();
        initData();
        loadRewardAd();
    }

    private void initView() {
        titleView.setText("看动画");
    }

    private void initData() {
        // The loading view stays until either callback hides it.
        showLoadingView();
        Api.getApiService().getAlbums().enqueue(new ApiBaseListener<List<AlbumModel>>() {
            @Override
            protected void onApiSuccess(List<AlbumModel> data) {
                hideLoadingView();
                if (data != null && data.size() != 0) {
                    handlerAlbum(data);
                } else {
                    ToastUtils.show("当前无动画");
                    finishActivity();
                }
            }

            @Override
            protected void onApiFailure(String error) {
                hideLoadingView();
                ToastUtils.show("当前无动画");
                finishActivity();
            }
        });
    }

    private void handlerAlbum(List<AlbumModel> data) {
        // Only the first stored row is used. It is added on top of the server list without
        // checking for the same album, so six server albums plus one stored row give seven cells.
        List<AlbumModel> models = DatabaseHelper.getHelper().getAlbumDao().queryForAll();
        if (models != null && models.size() > 0) {
            data.add(0, models.get(0));
        }
        albumAdapter = new AlbumAdapter(mActivity, data, new AlbumAdapter.OnItemListener() {
            @Override
            public void onItemClicked(AlbumModel model) {
                boolean canShowReward = AdsHelper.getInstance().isCanShowReward();
                if (canShowReward) {
                    // onReward does nothing; playback starts only from onfail or onClose.
                    AdsHelper.getInstance().showReard(mActivity, new RewardAdCallBack() {
                        @Override
                        public void onReward() {

                        }

                        @Override
                        public void onfail() {
                            loadRewardAd();
                            VideoPlayerActivity.start(mActivity, model);
                            cacheAlbumLast(model);
                        }

                        @Override
                        public void onClose() {
                            loadRewardAd();
                            VideoPlayerActivity.start(mActivity, model);
                            cacheAlbumLast(model);
                        }
                    });
                } else {
                    // Without a showable reward ad, the same three steps run at once.
                    loadRewardAd();
                    VideoPlayerActivity.start(mActivity, model);
                    cacheAlbumLast(model);
                }
            }
        });
        // Two columns per row.
        gridLayoutManager = new GridLayoutManager(mActivity, 2);
        albumRecyclerView.setLayoutManager(gridLayoutManager);
        albumRecyclerView.setAdapter(albumAdapter);
    }

    private void cacheAlbumLast(AlbumModel model) {
        if (model == null) {
            return;
        }
        //只保存最后一条播放条目
        List<AlbumModel> models = DatabaseHelper.getHelper().getAlbumDao().queryForAll();
        if (models != null) {
            for (AlbumModel dbModel : models) {
                DatabaseHelper.getHelper().getAlbumDao().delete(dbModel);
            }
        }
        // Sets the flag on the same object the adapter holds, not on a copy.
        model.isHistory = true;
        DatabaseHelper.getHelper().getAlbumDao().createOrUpdate(model);
    }


    @OnClick(R.id.topbar_left_action_frame)
    public void onBackClicked() {
        onBackPressed();
    }

    private void finishActivity() {
        finish();
    }

    private void loadRewardAd() {
        // A reward ad is preloaded only when isReachLimit returns true.
        if (AdUtil.isReachLimit()) {
            AdsHelper.getInstance().loadRewardAd(mActivity);
        }
    }
}
