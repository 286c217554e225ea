/*
 * The home screen: two views open the album list or the puzzle with a fixed asset picture. On
 * creation it asks AdsHelper to load an interstitial ad.
 */
package com.minebex.park.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.minebex.park.R;
import com.minebex.park.ad.AdsHelper;
import com.minebex.park.base.BaseActivity;
import com.minebex.park.ui.puzzleone.PuzzleOneAcitvity;
import com.minebex.park.ui.video.album.AlbumActivity;

/**
 * 首页：进入动画专辑或拼图
 */
public class MainActivity extends BaseActivity {

    /**
     * Path, inside the app's assets, of the picture handed to the puzzle screen.
     */
    private static final String PUZZLE_RESOURCE = "puzzle/puzzle_one.png";

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // mActivity is the field BaseActivity set in its onCreate, so it is already set when a
        // click arrives.
        findViewById(R.id.main_album).setOnClickListener(v -> AlbumActivity.start(mActivity));
        findViewById(R.id.main_puzzle).setOnClickListener(v -> PuzzleOneAcitvity.start(mActivity, PUZZLE_RESOURCE));
        AdsHelper.getInstance().loadInterstitialAd(this);
    }
}
