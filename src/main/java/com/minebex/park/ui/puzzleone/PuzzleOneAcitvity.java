/*
 * Runs a picture puzzle built from the image resource named in the launching intent. The radio
 * group picks a 2x2 or 3x3 cut. Each pick rebuilds the piece bitmaps through BitMapUtil and
 * shuffles the pieces into a horizontal RecyclerView. After the next layout pass it computes a
 * scale factor and places half-transparent target slots. Touch events on a list item drag a
 * floating copy, zoomImg, across the screen. A piece dropped near its slot is placed: the slot
 * turns opaque, the item leaves the adapter and a Lottie animation plays over it. The help toggle
 * requests a reward ad and makes the matching slot flicker.
 */
package com.minebex.park.ui.puzzleone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.minebex.park.R;
import com.minebex.park.ad.AdsHelper;
import com.minebex.park.ad.listener.RewardAdCallBack;
import com.minebex.park.base.BaseActivity;
import com.minebex.park.ui.puzzleone.adapter.PuzzleAdapterModel;
import com.minebex.park.ui.puzzleone.adapter.PuzzleOneAdapter;
import com.minebex.park.util.AdUtil;
import com.minebex.park.util.BitMapUtil;
import com.minebex.park.util.ScreenUtils;
import com.minebex.park.util.SoundTool;
import com.minebex.park.util.TrackUtil;
import com.minebex.park.view.layoutManager.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PuzzleOneAcitvity extends BaseActivity {


    /**
     * Intent extra key whose string value is passed unchanged to BitMapUtil to cut the pieces for
     * both puzzle sizes.
     */
    public static final String INTENT_RESOURCE = "intent_resource";

    @BindView(R.id.pauzzleone_debris_lay)
    View debrisLay;

    @BindView(R.id.pauzzleone_radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.pauzzleone_nine_radio)
    RadioButton nineRadioButton;
    @BindView(R.id.pauzzleone_four_radio)
    RadioButton fourRadioButton;
    @BindView(R.id.pauzzleone_debris_recycle)
    RecyclerView recyclerView;

    @BindView(R.id.pauzzleone_puzzle_lay)
    View puzzleLay;
    /**
     * Target slots: the piece with index n in bitmapMap belongs to finalImageN, mapped by
     * getImageView; the 2x2 mode uses only slots 0 to 3.
     */
    @BindView(R.id.finalImage0)
    ImageView finalImage0;
    @BindView(R.id.finalImage1)
    ImageView finalImage1;
    @BindView(R.id.finalImage2)
    ImageView finalImage2;
    @BindView(R.id.finalImage3)
    ImageView finalImage3;
    @BindView(R.id.finalImage4)
    ImageView finalImage4;
    @BindView(R.id.finalImage5)
    ImageView finalImage5;
    @BindView(R.id.finalImage6)
    ImageView finalImage6;
    @BindView(R.id.finalImage7)
    ImageView finalImage7;
    @BindView(R.id.finalImage8)
    ImageView finalImage8;

    /**
     * Success animation; translationAnimationView centres it over the slot just filled before each
     * playAnimation call.
     */
    @BindView(R.id.pauzzleone_lottie)
    LottieAnimationView animationView;
    /**
     * Help switch: while it is checked, a touch-down on a piece makes that piece's slot flicker,
     * and every change of state also tries to show a reward ad.
     */
    @BindView(R.id.puzzleone_switch)
    ToggleButton toggleButton;

    @BindView(R.id.puzzle_main_lay)
    View mainLay;
    //点击后动画view
    @BindView(R.id.puzzle_zoom_lay)
    FrameLayout puzzleZoomLay;
    /**
     * Floating copy of the touched piece, sized like its slot, that follows the finger while the
     * list item itself is hidden.
     */
    @BindView(R.id.puzzleone_zoom_img)
    ImageView zoomImg;
    /**
     * Receives a coordinate readout (raw, local, dragged, slot and item positions) on every touch
     * event.
     */
    @BindView(R.id.puzzleone_zoom_tip)
    TextView zoomTxtView;

    /**
     * Null when the extra is absent; it is read once in onCreate and reused each time the puzzle
     * size changes.
     */
    private String mResource;
    /**
     * Replaced on every size change; the touch listeners call removePuzzleAdapterModel on this
     * field, so they act on the adapter built with them.
     */
    private PuzzleOneAdapter adapter;
    /**
     * Kept as a field so the touch handlers can switch horizontal scrolling off during a drag and
     * back on when it ends.
     */
    private WrapContentLinearLayoutManager mLayoutManager;

    //填充bitmap
    private ArrayMap<Integer, Bitmap> bitmapMap;

    /**
     * Convenience launcher; the caller's context starts the activity with the resource string as
     * the only extra.
     */
    public static void start(Context context, String resource) {
        Intent starter = new Intent(context, PuzzleOneAcitvity.class);
        starter.putExtra(INTENT_RESOURCE, resource);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle_one);
        // Binding must come before initView, which uses the bound views and builds the first
        // puzzle.
        ButterKnife.bind(this);
        // Read before initView because the first puzzle, built from inside initView, needs the
        // resource.
        mResource = getIntent().getStringExtra(INTENT_RESOURCE);
        initView();
    }


    private void initView() {
        // Horizontal strip of loose pieces; scrolling starts enabled and is toggled by the drag
        // handlers.
        mLayoutManager = new WrapContentLinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mLayoutManager.setScrollHorizontal(true);
        recyclerView.setLayoutManager(mLayoutManager);

        // Any checked id other than the four radio, including the nine radio, builds the 3x3
        // puzzle.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.pauzzleone_four_radio) {
                    //4拼
                    fourPuzzle();
                } else {
                    //9拼
                    ninePuzzle();
                }
            }
        });

        // When this changes the checked id it fires the listener above, which builds the starting
        // 3x3 puzzle.
        radioGroup.check(R.id.pauzzleone_nine_radio);


        //帮助开关:统计并展示激励广告
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Runs on both on and off; the ad request does not depend on isChecked.
                TrackUtil.trackEvent("puzzle.player", "help.click");
                // Shows an ad only when AdsHelper reports one is ready; otherwise the toggle only
                // changes the flicker behaviour.
                if (AdsHelper.getInstance().isCanShowReward()) {
                    AdsHelper.getInstance().showReard(mActivity, new RewardAdCallBack() {
                        @Override
                        public void onReward() {

                        }

                        @Override
                        public void onClose() {
                            // Closing and failing both lead to loadRewardAd, so another ad can be
                            // requested for the next use of the switch.
                            loadRewardAd();
                        }

                        @Override
                        public void onfail() {
                            loadRewardAd();
                        }
                    });
                }
            }
        });
    }

    /**
     * Requests a new reward ad only when AdUtil.isReachLimit() returns true; otherwise nothing is
     * loaded.
     */
    private void loadRewardAd() {
        if (AdUtil.isReachLimit()) {
            AdsHelper.getInstance().loadRewardAd(mActivity);
        }
    }

    /**
     * Builds the 2x2 puzzle: it cuts four bitmaps, lists them in random order and installs a new
     * adapter with its drag handler. The slot layout waits for the next layout pass, because it
     * needs the measured sizes of mainLay and puzzleLay.
     */
    private void fourPuzzle() {
        if (null != bitmapMap) {
            // Empties the old map before it is replaced by the one BitMapUtil returns.
            bitmapMap.clear();
        }
        bitmapMap = BitMapUtil.getPauzzle2x2(this, mResource);
        ArrayList<PuzzleAdapterModel> datas = new ArrayList<>();
        List<Integer> ints = new ArrayList<>();
        // Piece indexes 0 to 3, which are also the keys of bitmapMap and the slot numbers.
        for (int i = 0; i < 4; i++) {
            ints.add(i);
        }
        //随机取出
        while (!ints.isEmpty()) {
            Random random = new Random();
            // Random selection without replacement gives a shuffled order. For example, from
            // [0,1,2,3] a draw of 2 appends piece 2 and leaves [0,1,3].
            int nextInt = random.nextInt(ints.size());
            int index = ints.get(nextInt);
            // Removes by position, not by value, because nextInt is a primitive int, so
            // remove(int) is chosen; this matches the position drawn above.
            ints.remove(nextInt);
            datas.add(new PuzzleAdapterModel(index, bitmapMap.get(index)));
        }
        // Called by the adapter with the item view, the raw MotionEvent and that item's model for
        // each touch on a loose piece.
        adapter = new PuzzleOneAdapter(this, datas, new PuzzleOneAdapter.OnItemListener() {
            @Override
            public void onItemTouchListener(View view, MotionEvent event, PuzzleAdapterModel model) {
                Bitmap bitmap = model.bitmap;
                int index = model.index;
                // Slot that this piece must reach; getImageView returns null for an index outside
                // 0 to 8.
                View finalView = getImageView(index);
                int[] viewLocation = new int[2];
                view.getLocationInWindow(viewLocation);//获取在当前窗口内的绝对坐标
                int itemX = viewLocation[0];
                int itemY = viewLocation[1];

                // moveX and moveY stay 0 unless this event is ACTION_MOVE; the distance test below
                // uses whatever they hold for this event.
                int action = event.getAction();
                float moveX = 0f;
                float moveY = 0f;
                int imageX = 0;
                int imageY = 0;

                // Touch-down starts a drag. Scrolling is frozen so the list does not scroll under
                // the finger, and the item is hidden and replaced by zoomImg at the same centre.
                if (MotionEvent.ACTION_DOWN == action) {
                    //闪烁动画
                    if (toggleButton.isChecked()) {
                        setFlickerAnimation(finalView);
                    }

                    //禁止滑动
                    mLayoutManager.setScrollHorizontal(false);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) zoomImg.getLayoutParams();
                    // Uses the same dp2px and mScaleH formula as the slots, so the floating copy
                    // has exactly the size of its target slot.
                    layoutParams.width = (int) (ScreenUtils.dp2px(PuzzleOneAcitvity.this, bitmap.getWidth()) * mScaleH);
                    layoutParams.height = (int) (ScreenUtils.dp2px(PuzzleOneAcitvity.this, bitmap.getHeight()) * mScaleH);
                    zoomImg.setLayoutParams(layoutParams);
                    zoomImg.setImageBitmap(bitmap);
                    zoomImg.setVisibility(View.VISIBLE);
                    view.setVisibility(View.INVISIBLE);
                    int viewWidth = view.getRight() - view.getLeft();
                    int viewHeight = view.getBottom() - view.getTop();
                    // Centres the larger copy on the item. For example, an item at x 100 and 120
                    // px wide with a 200 px copy gives 100 - (200 - 120) / 2 = 60.
                    locationX = itemX - (layoutParams.width - viewWidth) / 2;
                    locationY = itemY - (layoutParams.height - viewHeight) / 2;
                    zoomImg.setX(locationX);
                    zoomImg.setY(locationY);
                    // Raw touch-down point; each move event measures its offset from here.
                    downX = event.getRawX();
                    downY = event.getRawY();
                } else if (MotionEvent.ACTION_UP == action) {
                    //闪烁动画
                    cleanFlickerAnimation(finalView);
                    // Release without a match: the flicker stops, the retry sound plays, scrolling
                    // resumes and the item reappears in the list.
                    SoundTool.play(R.raw.retry);
                    //放开滑动
                    mLayoutManager.setScrollHorizontal(true);
                    zoomImg.setImageBitmap(null);
                    zoomImg.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                } else if (MotionEvent.ACTION_MOVE == action) {
                    // Copy position = start position + finger offset. For example, locationX 60
                    // with the finger moved from raw x 300 to 350 gives 60 + 50 = 110.
                    moveX = event.getRawX() - downX + locationX;
                    moveY = event.getRawY() - downY + locationY;
                    zoomImg.setX(moveX);
                    zoomImg.setY(moveY);
                }

                //判断位置
                int[] imageViewLocation = new int[2];
                finalView.getLocationInWindow(imageViewLocation);//获取在当前窗口内的绝对坐标
                imageX = imageViewLocation[0];
                imageY = imageViewLocation[1];
                // A match needs both axes within 30 px of the slot's window position. For example,
                // moveX 410 against imageX 395 differs by 15 and passes on x.
                if (Math.abs(moveX - imageX) < 30 && Math.abs(moveY - imageY) < 30) {
                    //成功
                    cleanFlickerAnimation(finalView);
                    translationAnimationView(finalView, animationView);
                    animationView.playAnimation();
                    zoomImg.setImageBitmap(null);
                    zoomImg.setVisibility(View.GONE);
                    finalView.setAlpha(1);//不透明
                    // Placing the piece removes its item from the list, so it cannot be dragged
                    // again.
                    adapter.removePuzzleAdapterModel(model);
                    //放开滑动
                    mLayoutManager.setScrollHorizontal(true);
                    SoundTool.play(R.raw.great);
                }
                // Written on every event, whether or not the piece matched.
                String s = "X:" + event.getRawX() + "--Y:" + event.getRawY() + "\n" +
                        "x:" + event.getX() + "--y:" + event.getY() + "\n" +
                        "translationX:" + moveX + "--translationY:" + moveY + "\n" +
                        "imageX:" + imageX + "--iamgeY:" + imageY + "\n" +
                        "locationx:" + itemX + "--locationy:" + itemY;
                zoomTxtView.setText(s);
            }
        });
        recyclerView.setAdapter(adapter);

        // Widths and heights read in initScaleFactor are only valid after layout, so sizing and
        // placing the slots run in this callback.
        mainLay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unregisters first so the callback runs once per puzzle build and not on every
                // later layout change.
                mainLay.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Divider for the 2x2 cut; it must be set before initScaleFactor, which adds it on
                // each side of the base size.
                PUZZLE_VIEW_DIVIDER = 28;
                initScaleFactor();
                setImageFourView();
            }
        });
    }

    /**
     * Builds the 3x3 puzzle the same way as the 2x2 one, with nine pieces, a divider of 19 and
     * setImageNineView for the slots.
     */
    private void ninePuzzle() {
        if (null != bitmapMap) {
            bitmapMap.clear();
        }
        bitmapMap = BitMapUtil.getPauzzle3x3(this, mResource);
        ArrayList<PuzzleAdapterModel> datas = new ArrayList<>();
        List<Integer> ints = new ArrayList<>();
        // Indexes 0 to 8 select both the bitmap and the slot view.
        for (int i = 0; i < 9; i++) {
            ints.add(i);
        }
        //随机取出
        while (!ints.isEmpty()) {
            // Same shuffle as the 2x2 puzzle: one remaining position is drawn at random and
            // removed until the list is empty.
            Random random = new Random();
            int nextInt = random.nextInt(ints.size());
            int index = ints.get(nextInt);
            ints.remove(nextInt);
            datas.add(new PuzzleAdapterModel(index, bitmapMap.get(index)));
        }

        adapter = new PuzzleOneAdapter(this, datas, new PuzzleOneAdapter.OnItemListener() {
            @Override
            public void onItemTouchListener(View view, MotionEvent event, PuzzleAdapterModel model) {
                Bitmap bitmap = model.bitmap;
                int index = model.index;
                View finalView = getImageView(index);
                int[] viewLocation = new int[2];
                view.getLocationInWindow(viewLocation);//获取在当前窗口内的绝对坐标
                int itemX = viewLocation[0];
                int itemY = viewLocation[1];

                int action = event.getAction();
                float moveX = 0f;
                float moveY = 0f;
                int imageX = 0;
                int imageY = 0;
                if (MotionEvent.ACTION_DOWN == action) {
                    //闪烁动画
                    if (toggleButton.isChecked()) {
                        setFlickerAnimation(finalView);
                    }
                    //禁止滑动
                    mLayoutManager.setScrollHorizontal(false);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) zoomImg.getLayoutParams();
                    layoutParams.width = (int) (ScreenUtils.dp2px(PuzzleOneAcitvity.this, bitmap.getWidth()) * mScaleH);
                    layoutParams.height = (int) (ScreenUtils.dp2px(PuzzleOneAcitvity.this, bitmap.getHeight()) * mScaleH);
                    zoomImg.setLayoutParams(layoutParams);
                    zoomImg.setImageBitmap(bitmap);
                    zoomImg.setVisibility(View.VISIBLE);
                    view.setVisibility(View.INVISIBLE);
                    int viewWidth = view.getRight() - view.getLeft();
                    int viewHeight = view.getBottom() - view.getTop();
                    locationX = itemX - (layoutParams.width - viewWidth) / 2;
                    locationY = itemY - (layoutParams.height - viewHeight) / 2;
                    zoomImg.setX(locationX);
                    zoomImg.setY(locationY);
                    downX = event.getRawX();
                    downY = event.getRawY();
                } else if (MotionEvent.ACTION_UP == action) {
                    //闪烁动画
                    cleanFlickerAnimation(finalView);
                    SoundTool.play(R.raw.retry);
                    //放开滑动
                    mLayoutManager.setScrollHorizontal(true);
                    zoomImg.setImageBitmap(null);
                    zoomImg.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                } else if (MotionEvent.ACTION_MOVE == action) {
                    moveX = event.getRawX() - downX + locationX;
                    moveY = event.getRawY() - downY + locationY;
                    zoomImg.setX(moveX);
                    zoomImg.setY(moveY);
                }
                //判断位置
                int[] imageViewLocation = new int[2];
                finalView.getLocationInWindow(imageViewLocation);//获取在当前窗口内的绝对坐标
                imageX = imageViewLocation[0];
                imageY = imageViewLocation[1];
                // Same 30 px match rule as in the 2x2 handler, measured on both axes in window
                // pixels.
                if (Math.abs(moveX - imageX) < 30 && Math.abs(moveY - imageY) < 30) {
                    cleanFlickerAnimation(finalView);
                    //成功
                    translationAnimationView(finalView, animationView);
                    animationView.playAnimation();
                    zoomImg.setImageBitmap(null);
                    zoomImg.setVisibility(View.GONE);
                    finalView.setAlpha(1);//不透明
                    adapter.removePuzzleAdapterModel(model);
                    //放开滑动
                    mLayoutManager.setScrollHorizontal(true);
                    SoundTool.play(R.raw.great);
                }
                String s = "X:" + event.getRawX() + "--Y:" + event.getRawY() + "\n" +
                        "x:" + event.getX() + "--y:" + event.getY() + "\n" +
                        "translationX:" + moveX + "--translationY:" + moveY + "\n" +
                        "imageX:" + imageX + "--iamgeY:" + imageY + "\n" +
                        "locationx:" + itemX + "--locationy:" + itemY;
                zoomTxtView.setText(s);
            }
        });
        recyclerView.setAdapter(adapter);
        mainLay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mainLay.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 3x3 divider; it changes the padded base size used to compute the scale factor.
                PUZZLE_VIEW_DIVIDER = 19;
                initScaleFactor();
                setImageNineView();
            }
        });
    }

    /**
     * Base puzzle size in dp units before the divider padding is added on each side; the margins
     * are also in dp.
     */
    private int PUZZLE_VIEW_ORIGINAL_WIDTH = 504;
    private int PUZZLE_VIEW_ORIGINAL_HEIGHT = 379;
    private int PUZZLE_VIEW_DIVIDER = 19;
    private int PUZZLE_VIEW_MARGIN_HORIZONTAL = 60;
    private int PUZZLE_VIEW_MARGIN_VERTICAL = 20;

    /**
     * Drag state kept between touch events: the raw touch-down point and the copy's start position
     * from ACTION_DOWN, which ACTION_MOVE reads.
     */
    float downX;
    float downY;
    int locationX;
    int locationY;
    private int TARGET_WIDTH;
    private int TARGET_HEIGHT;
    /**
     * Set by initScaleFactor; mScaleH multiplies every slot and floating-copy size and offset
     * below.
     */
    private float mScaleW = 0;
    private float mScaleH = 0;

    /**
     * Fits the padded base size into the free area while keeping its aspect ratio. For example,
     * with divider 19 the base is 542 x 417 (ratio about 1.30). If mainLay is 1080 px wide,
     * dp2px(60) is 180 and puzzleLay is 600 px tall, the area ratio is 720 / 600 = 1.2. That is
     * smaller, so the width limits: target 720 x 553 px.
     */
    private void initScaleFactor() {
        int VIEW_WIDTH = PUZZLE_VIEW_ORIGINAL_WIDTH + 2 * PUZZLE_VIEW_DIVIDER;
        int VIEW_HEIGHT = PUZZLE_VIEW_ORIGINAL_HEIGHT + PUZZLE_VIEW_DIVIDER * 2;
        int viewWidth = ScreenUtils.dp2px(this, VIEW_WIDTH);
        int viewHeight = ScreenUtils.dp2px(this, VIEW_HEIGHT);
        //屏幕剩余宽高
        int circumferenceWidth = mainLay.getWidth();
        // Available height; zero before layout, which is why this only runs from the layout
        // callback.
        int puzzleHeight = puzzleLay.getHeight();
        //左右边距
        int margin = ScreenUtils.dp2px(this, PUZZLE_VIEW_MARGIN_HORIZONTAL);
        int topBottomMargin = ScreenUtils.dp2px(this, PUZZLE_VIEW_MARGIN_VERTICAL);
        //按dp宽高比计算
        float viewScale = (float) VIEW_WIDTH / VIEW_HEIGHT;
        float areaScale = (float) (circumferenceWidth - margin * 2) / puzzleHeight;
        // A wider base than the area means the width limits the fit; otherwise the height limits
        // and the width follows from the base ratio.
        if (viewScale >= areaScale) {
            int tempWidth = circumferenceWidth - margin * 2;
            TARGET_WIDTH = tempWidth;
            TARGET_HEIGHT = (int) (tempWidth / viewScale);
        } else {
            TARGET_WIDTH = (int) (puzzleHeight * viewScale);
            TARGET_HEIGHT = puzzleHeight;
        }
        // Converts the target pixels into a factor applied to dp2px values, with one factor per
        // axis.
        mScaleW = TARGET_WIDTH * 1.0f / viewWidth;
        mScaleH = TARGET_HEIGHT * 1.0f / viewHeight;

        // Writes the target size into the zoom frame's existing params object.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) puzzleZoomLay.getLayoutParams();
        layoutParams.width = TARGET_WIDTH;
        layoutParams.height = TARGET_HEIGHT;
    }

    /**
     * 第一行:位置  0   1
     * 第二行:位置  2   3
     */
    private void setImageFourView() {
        if (null == bitmapMap) {
            finish();
        }
        // Hides all nine slots first, so slots 4 to 8 stay gone after switching from 3x3 to 2x2.
        resetImageView();
        // Offsets in the same units as the bitmap sizes; each one goes through dp2px and then
        // mScaleH, like the sizes.
        int dX = 0;
        int dY = 0;
        //第一个
        Bitmap bitmap0 = bitmapMap.get(0);
        finalImage0.setImageBitmap(bitmap0);
        finalImage0.setAlpha(0.5f);
        FrameLayout.LayoutParams layoutParams0 = (FrameLayout.LayoutParams) finalImage0.getLayoutParams();
        // Every slot starts at 0.5 alpha to show where a piece goes; a match raises it to 1.
        layoutParams0.leftMargin = (int) (ScreenUtils.dp2px(this, dX) * mScaleH);
        layoutParams0.topMargin = (int) (ScreenUtils.dp2px(this, dY) * mScaleH);
        layoutParams0.width = (int) (ScreenUtils.dp2px(this, bitmap0.getWidth()) * mScaleH);
        layoutParams0.height = (int) (ScreenUtils.dp2px(this, bitmap0.getHeight()) * mScaleH);
        finalImage0.setLayoutParams(layoutParams0);
        finalImage0.setVisibility(View.VISIBLE);
        //第二个
        dX = dX + bitmap0.getWidth() - PUZZLE_VIEW_DIVIDER * 2;
        Bitmap bitmap1 = bitmapMap.get(1);
        finalImage1.setImageBitmap(bitmap1);
        finalImage1.setAlpha(0.5f);
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) finalImage1.getLayoutParams();
        layoutParams1.leftMargin = (int) (ScreenUtils.dp2px(this, dX) * mScaleH);
        layoutParams1.topMargin = (int) (ScreenUtils.dp2px(this, dY) * mScaleH);
        layoutParams1.width = (int) (ScreenUtils.dp2px(this, bitmap1.getWidth()) * mScaleH);
        layoutParams1.height = (int) (ScreenUtils.dp2px(this, bitmap1.getHeight()) * mScaleH);
        finalImage1.setLayoutParams(layoutParams1);
        finalImage1.setVisibility(View.VISIBLE);
        //第三个
        dX = 0;
        // The second row starts below the first piece, minus the same overlap.
        dY = dY + bitmap0.getHeight() - PUZZLE_VIEW_DIVIDER * 2;
        Bitmap bitmap2 = bitmapMap.get(2);
        finalImage2.setImageBitmap(bitmap2);
        finalImage2.setAlpha(0.5f);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) finalImage2.getLayoutParams();
        layoutParams2.leftMargin = (int) (ScreenUtils.dp2px(this, dX) * mScaleH);
        layoutParams2.topMargin = (int) (ScreenUtils.dp2px(this, dY) * mScaleH);
        layoutParams2.width = (int) (ScreenUtils.dp2px(this, bitmap2.getWidth()) * mScaleH);
        layoutParams2.height = (int) (ScreenUtils.dp2px(this, bitmap2.getHeight()) * mScaleH);
        finalImage2.setLayoutParams(layoutParams2);
        finalImage2.setVisibility(View.VISIBLE);
        //第四个
        dX = bitmap2.getWidth() - PUZZLE_VIEW_DIVIDER * 2;
        dY = bitmap1.getHeight() - PUZZLE_VIEW_DIVIDER * 2;
        Bitmap bitmap3 = bitmapMap.get(3);
        finalImage3.setImageBitmap(bitmap3);
        finalImage3.setAlpha(0.5f);
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) finalImage3.getLayoutParams();
        layoutParams3.leftMargin = (int) (ScreenUtils.dp2px(this, dX) * mScaleH);
        layoutParams3.topMargin = (int) (ScreenUtils.dp2px(this, dY) * mScaleH);
        layoutParams3.width = (int) (ScreenUtils.dp2px(this, bitmap3.getWidth()) * mScaleH);
        layoutParams3.height = (int) (ScreenUtils.dp2px(this, bitmap3.getHeight()) * mScaleH);
        finalImage3.setLayoutParams(layoutParams3);
        finalImage3.setVisibility(View.VISIBLE);

    }

    /**
     * 第一行:位置  0   1   2
     * 第二行:位置  3   4   5
     * 第三行:位置  6   7   8
     */
    private void setImageNineView() {
        if (null == bitmapMap) {
            finish();
        }
        resetImageView();
        int dX = 0;
        int dY = 0;
        //第一个
        Bitmap bitmap0 = bitmapMap.get(0);
        finalImage0.setImageBitmap(bitmap0);
        finalImage0.setAlpha(0.5f);
        FrameLayout.LayoutParams layoutParams0 = (FrameLayout.LayoutParams) finalImage0.getLayoutParams();
        layoutParams0.leftMargin = (int) (ScreenUtils.dp2px(this, dX) * mScaleH);
        layoutParams0.topMargin = (int) (ScreenUtils.dp2px(this, dY) * mScaleH);
        layoutParams0.width = (int) (ScreenUtils.dp2px(this, bitmap0.getWidth()) * mScaleH);
        layoutParams0.height = (int) (ScreenUtils.dp2px(this, bitmap0.getHeight()) * mScaleH);
        finalImage0.setLayoutParams(layoutParams0);
        finalImage0.setVisibility(View.VISIBLE);
        //第二个
        dX = dX + bitmap0.getWidth() - PUZZLE_VIEW_DIVIDER * 2;
        Bitmap bitmap1 = bitmapMap.get(1);
        finalImage1.setImageBitmap(bitmap1);
        finalImage1.setAlpha(0.5f);
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) finalImage1.getLayoutParams();
        layoutParams1.leftMargin = (int) (ScreenUtils.dp2px(this, dX) * mScaleH);
        layoutParams1.topMargin = (int) (ScreenUtils.dp2px(this, dY) * mScaleH);
        layoutParams1.width = (int) (ScreenUtils.dp2px(this, bitmap1.getWidth()) * mScaleH);
        layoutParams1.height = (int) (ScreenUtils.dp2px(this, bitmap1.getHeight()) * mScaleH);
        finalImage1.setLayoutParams(layoutParams1);
        finalImage1.setVisibility(View.VISIBLE);
        //第三个
        dX = dX + bitmap1.getWidth() - PUZZLE_VIEW_DIVIDER * 2;
        Bitmap bitmap2 = bitmapMap.get(2);
        finalImage2.setImageBitmap(bitmap2);
        finalImage2.setAlpha(0.5f);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) finalImage2.getLayoutParams();
        layoutParams2.leftMargin = (int) (ScreenUtils.dp2px(this, dX) * mScaleH);
        layoutParams2.topMargin = (int) (ScreenUtils.dp2px(this, dY) * mScaleH);
        layoutParams2.width = (int) (ScreenUtils.dp2px(this, bitmap2.getWidth()) * mScaleH);
        layoutParams2.height = (int) (ScreenUtils.dp2px(this, bitmap2.getHeight()) * mScaleH);
        finalImage2.setLayoutParams(layoutParams2);
        finalImage2.setVisibility(View.VISIBLE);

        //4
        dX = 0;
        // The row resets x to 0 and moves down by the height of piece 0, minus the overlap.
        dY = bitmap0.getHeight() - PUZZLE_VIEW_DIVIDER * 2;
        Bitmap bitmap3 = bitmapMap.get(3);
        finalImage3.setImageBitmap(bitmap3);
        finalImage3.setAlpha(0.5f);
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) finalImage3.getLayoutParams();
        layoutParams3.leftMargin = (int) (ScreenUtils.dp2px(this, dX) * mScaleH);
        layoutParams3.topMargin = (int) (ScreenUtils.dp2px(this, dY) * mScaleH);
        layoutParams3.width = (int) (ScreenUtils.dp2px(this, bitmap3.getWidth()) * mScaleH);
        layoutParams3.height = (int) (ScreenUtils.dp2px(this, bitmap3.getHeight()) * mScaleH);
        finalImage3.setLayoutParams(layoutParams3);
        finalImage3.setVisibility(View.VISIBLE);
        //5
        dX = dX + bitmap3.getWidth() - PUZZLE_VIEW_DIVIDER * 2;
        Bitmap bitmap4 = bitmapMap.get(4);
        finalImage4.setImageBitmap(bitmap4);
        finalImage4.setAlpha(0.5f);
        FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) finalImage4.getLayoutParams();
        layoutParams4.leftMargin = (int) (ScreenUtils.dp2px(this, dX) * mScaleH);
        layoutParams4.topMargin = (int) (ScreenUtils.dp2px(this, dY) * mScaleH);
        layoutParams4.width = (int) (ScreenUtils.dp2px(this, bitmap4.getWidth()) * mScaleH);
        layoutParams4.height = (int) (ScreenUtils.dp2px(this, bitmap4.getHeight()) * mScaleH);
        finalImage4.setLayoutParams(layoutParams4);
        finalImage4.setVisibility(View.VISIBLE);
        //6
        dX = dX + bitmap4.getWidth() - PUZZLE_VIEW_DIVIDER * 2;
        Bitmap bitmap5 = bitmapMap.get(5);
        finalImage5.setImageBitmap(bitmap5);
        finalImage5.setAlpha(0.5f);
        FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) finalImage5.getLayoutParams();
        layoutParams5.leftMargin = (int) (ScreenUtils.dp2px(this, dX) * mScaleH);
        layoutParams5.topMargin = (int) (ScreenUtils.dp2px(this, dY) * mScaleH);
        layoutParams5.width = (int) (ScreenUtils.dp2px(this, bitmap5.getWidth()) * mScaleH);
        layoutParams5.height = (int) (ScreenUtils.dp2px(this, bitmap5.getHeight()) * mScaleH);
        finalImage5.setLayoutParams(layoutParams5);
        finalImage5.setVisibility(View.VISIBLE);
        //7
        dX = 0;
        // The third row adds the height of piece 3 to the previous row's offset.
        dY = dY + bitmap3.getHeight() - PUZZLE_VIEW_DIVIDER * 2;
        Bitmap bitmap6 = bitmapMap.get(6);
        finalImage6.setImageBitmap(bitmap6);
        finalImage6.setAlpha(0.5f);
        FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) finalImage6.getLayoutParams();
        layoutParams6.leftMargin = (int) (ScreenUtils.dp2px(this, dX) * mScaleH);
        layoutParams6.topMargin = (int) (ScreenUtils.dp2px(this, dY) * mScaleH);
        layoutParams6.width = (int) (ScreenUtils.dp2px(this, bitmap6.getWidth()) * mScaleH);
        layoutParams6.height = (int) (ScreenUtils.dp2px(this, bitmap6.getHeight()) * mScaleH);
        finalImage6.setLayoutParams(layoutParams6);
        finalImage6.setVisibility(View.VISIBLE);
        //8
        dX = dX + bitmap6.getWidth() - PUZZLE_VIEW_DIVIDER * 2;
        Bitmap bitmap7 = bitmapMap.get(7);
        finalImage7.setImageBitmap(bitmap7);
        finalImage7.setAlpha(0.5f);
        FrameLayout.LayoutParams layoutParams7 = (FrameLayout.LayoutParams) finalImage7.getLayoutParams();
        layoutParams7.leftMargin = (int) (ScreenUtils.dp2px(this, dX) * mScaleH);
        layoutParams7.topMargin = (int) (ScreenUtils.dp2px(this, dY) * mScaleH);
        layoutParams7.width = (int) (ScreenUtils.dp2px(this, bitmap7.getWidth()) * mScaleH);
        layoutParams7.height = (int) (ScreenUtils.dp2px(this, bitmap7.getHeight()) * mScaleH);
        finalImage7.setLayoutParams(layoutParams7);
        finalImage7.setVisibility(View.VISIBLE);
        //9
        dX = dX + bitmap7.getWidth() - PUZZLE_VIEW_DIVIDER * 2;
        Bitmap bitmap8 = bitmapMap.get(8);
        finalImage8.setImageBitmap(bitmap8);
        finalImage8.setAlpha(0.5f);
        FrameLayout.LayoutParams layoutParams8 = (FrameLayout.LayoutParams) finalImage8.getLayoutParams();
        layoutParams8.leftMargin = (int) (ScreenUtils.dp2px(this, dX) * mScaleH);
        layoutParams8.topMargin = (int) (ScreenUtils.dp2px(this, dY) * mScaleH);
        layoutParams8.width = (int) (ScreenUtils.dp2px(this, bitmap8.getWidth()) * mScaleH);
        layoutParams8.height = (int) (ScreenUtils.dp2px(this, bitmap8.getHeight()) * mScaleH);
        finalImage8.setLayoutParams(layoutParams8);
        finalImage8.setVisibility(View.VISIBLE);
    }

    /**
     * 动画平移位置
     */
    private void translationAnimationView(View from, View to) {
        // Centres `to` on `from`: x = from's window x + (fromWidth - toWidth) / 2. For example, a
        // slot at 300 that is 200 wide with a 100-wide animation gives 350.
        int[] viewLocation = new int[2];
        from.getLocationInWindow(viewLocation);//获取在当前窗口内的绝对坐标
        int fromWidth = from.getRight() - from.getLeft();
        int fromHeight = from.getBottom() - from.getTop();

        int toWidth = to.getRight() - to.getLeft();
        int toHeight = to.getBottom() - to.getTop();

        int translationX = viewLocation[0] + (fromWidth - toWidth) / 2;
        int translationY = viewLocation[1] + (fromHeight - toHeight) / 2;
        to.setX(translationX);
        to.setY(translationY);
    }

    /**
     * 重置ImageView
     */
    private void resetImageView() {
        // Only visibility changes here; bitmaps, alpha and params are overwritten by the next
        // setImage call.
        finalImage0.setVisibility(View.GONE);
        finalImage1.setVisibility(View.GONE);
        finalImage2.setVisibility(View.GONE);
        finalImage3.setVisibility(View.GONE);
        finalImage4.setVisibility(View.GONE);
        finalImage5.setVisibility(View.GONE);
        finalImage6.setVisibility(View.GONE);
        finalImage7.setVisibility(View.GONE);
        finalImage8.setVisibility(View.GONE);
    }

    /**
     * 根据第几个查找ImageView
     */
    private View getImageView(int index) {
        // Maps a piece index to its slot; indexes come from the shuffles, so they stay within 0 to
        // 3 or 0 to 8.
        if (index == 0) {
            return finalImage0;
        } else if (index == 1) {
            return finalImage1;
        } else if (index == 2) {
            return finalImage2;
        } else if (index == 3) {
            return finalImage3;
        } else if (index == 4) {
            return finalImage4;
        } else if (index == 5) {
            return finalImage5;
        } else if (index == 6) {
            return finalImage6;
        } else if (index == 7) {
            return finalImage7;
        } else if (index == 8) {
            return finalImage8;
        }
        // Index outside 0 to 8.
        return null;
    }

    /**
     * 设置闪动动画
     */
    private void setFlickerAnimation(View v) {
        // Checks the switch again, so calls made while help is off do nothing.
        if (toggleButton.isChecked()) {
            // Fades between 0.5 and 0.1 over 500 ms, then reverses without end, so one full
            // dim-and-back cycle takes one second until cleanFlickerAnimation cancels it.
            Animation anim = new AlphaAnimation(0.5f, 0.1f);
            anim.setDuration(500);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.REVERSE);
            v.startAnimation(anim);
        }
    }

    /**
     * 清除动画
     */
    private void cleanFlickerAnimation(View v) {
        // Cancels and detaches any running animation, then restores the empty-slot alpha; this is
        // safe to call when nothing is flickering.
        Animation animation = v.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        v.setAnimation(null);
        v.setAlpha(0.5f);
    }

    @OnClick(R.id.common_return_iv)
    public void onBackClicked() {
        // The back icon closes the puzzle screen directly.
        finish();
    }
}
