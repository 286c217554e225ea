/*
 * Wraps one private SharedPreferences file as a process-wide singleton, with typed get/set helpers
 * for longs, booleans and strings, plus Gson-based storage of objects and lists as JSON strings.
 * The domain helpers (interstitial count, location data and config, ad reset time, last puzzle and
 * draw items) all route through these primitives. Every value therefore shares the same file and
 * the defaults each primitive applies.
 */
package com.minebex.park.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.minebex.park.model.location.LocationBlackModel;
import com.minebex.park.model.location.LocationModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class SpUtil {

    // 是否同意用户协议
    public static final String KEY_USER_AGREEMENT = "key_user_agreement";

    public static final String SP_INTERSTITIAL_SHOW_COUNT = "sp_interstitial_show_count";
    public static final String SP_ITEM_CLICK_COUNT = "sp_item_click_count";
    public static final String SP_AD_RESET_START_TIME = "sp_ad_reset_start_time";
    public static final String SP_AD_DEFAULT_CONFIG = "sp_ad_default_config";
    public static final String SP_APP_OPEN_COUNT = "sp_app_open_count";
    public static final String SP_REWARD_SHOW_COUNT = "sp_reward_show_count";
    public static final String SP_ADVERTISEMENT_LAST_SHOW_TIME = "sp_advertisement_last_show_time";

    private static final String SP_PUZZLE_LAST_ITEM = "sp_puzzle_last_item";
    private static final String SP_DRAW_LAST_ITEM = "sp_draw_last_item";

    //历史位置信息
    public static final String SP_LOCATION_DATA = "sp_location_data";
    public static final String SP_LOCATION_CONFIG_DATA = "sp_location_config_data";


    /**
     * Created once by getInstance and kept for the life of the process; the preferences and Gson
     * fields are only set by the Context constructor.
     */
    private static SpUtil spUtil = null;
    private SharedPreferences mAppSharedPreferences;
    private Gson gson = null;

    public final static String PREFERENCES_FILE_APP = "beibeily.app";

    private SpUtil() {
    }

    /**
     * Opens the preferences file from the given Context; only the first caller's Context is ever
     * used, since getInstance never builds a second instance.
     */
    private SpUtil(Context context) {
        this();
        mAppSharedPreferences = context.getSharedPreferences(PREFERENCES_FILE_APP, Context.MODE_PRIVATE);
        gson = new Gson();
    }

    /**
     * The whole check runs under the class lock, so concurrent first calls still create exactly
     * one instance; later calls return it and ignore their context argument.
     */
    public static SpUtil getInstance(Context context) {
        synchronized (SpUtil.class) {
            if (spUtil == null) {
                synchronized (SpUtil.class) {
                    if (spUtil == null) {
                        spUtil = new SpUtil(context);
                    }
                }
            }
            return spUtil;
        }
    }


    /**
     * Missing keys read as 0, so counters and timestamps start from zero without prior setup.
     */
    public long getLong(String key) {
        return mAppSharedPreferences.getLong(key, 0);
    }

    /**
     * apply updates the in-memory copy at once and writes to disk in the background, so a
     * following getLong already sees the new value.
     */
    public void setLong(String key, long value) {
        mAppSharedPreferences.edit().putLong(key, value).apply();
    }

    public boolean getBooleanByKey(String key) {
        return mAppSharedPreferences.getBoolean(key, false);
    }

    public void setBooleanByKey(String key, boolean value) {
        mAppSharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void setStringByKey(String key, String value) {
        mAppSharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * Returns an empty string, not null, when the key was never set.
     */
    public String getStringByKey(String key) {
        return mAppSharedPreferences.getString(key, "");
    }

    /**
     * Serialises with Gson and stores the JSON string; commit writes synchronously, unlike the
     * other setters, which use apply.
     */
    public void saveObject(String key, Object object) {
        mAppSharedPreferences.edit().putString(key, gson.toJson(object)).commit();
    }

    /**
     * Returns null when the key is absent, holds an empty string, or its JSON fails to parse into
     * typeOfT; parse errors are only printed.
     */
    public <T> T getObject(String key, Class<T> typeOfT) {
        T t = null;
        try {
            String json = mAppSharedPreferences.getString(key, "");
            if (!TextUtils.isEmpty(json)) {
                t = gson.fromJson(json, typeOfT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * @description: 得到json数组类型的数据。
     */
    public <T> List<T> getList(String key, Class<T> clazz) {
        try {
            // Defaulting to "[]" makes an absent key parse to an empty list rather than null.
            String json = mAppSharedPreferences.getString(key, "[]");
            // Builds the List<clazz> type at runtime so Gson creates elements of clazz instead of
            // generic maps.
            Type type = TypeToken.getParameterized(List.class, clazz).getType();
            List<T> list = gson.fromJson(json, type);
            return list;
        } catch (Exception e) {
            // Null here means the stored text could not be parsed, which differs from the empty
            // list returned for an absent key.
            return null;
        }
    }

    /**
     * 累计显示次数
     */
    public void addInterstitialShowCount() {
        // The count starts at 0 on a fresh install, so the first call stores 1.
        long count = getLong(SP_INTERSTITIAL_SHOW_COUNT);
        setLong(SP_INTERSTITIAL_SHOW_COUNT, count + 1);
    }

    /**
     * 获取次数
     */
    public long getInterstitialShowCount() {
        return getLong(SP_INTERSTITIAL_SHOW_COUNT);
    }


    /**
     * 位置数据添加
     */
    public void saveLocationData(LocationModel model) {
        saveObject(SpUtil.SP_LOCATION_DATA, model);
    }

    public LocationModel getLocationData() {
        return getObject(SpUtil.SP_LOCATION_DATA, LocationModel.class);
    }

    /**
     * Stored through saveObject as a JSON array, the shape getList expects when getLocationConfig
     * reads it back.
     */
    public void saveLocationConfig(List<LocationBlackModel> models) {
        saveObject(SpUtil.SP_LOCATION_CONFIG_DATA, models);
    }

    public List<LocationBlackModel> getLocationConfig() {
        return getList(SP_LOCATION_CONFIG_DATA, LocationBlackModel.class);
    }


    public void setAdResetStartTime(long time) {
        setLong(SP_AD_RESET_START_TIME, time);
    }

    public long getAdResetStartTime() {
        return getLong(SP_AD_RESET_START_TIME);
    }


    public void setPuzzleLastItem(String item) {
        setStringByKey(SP_PUZZLE_LAST_ITEM, item);
    }

    /**
     * Empty string until setPuzzleLastItem has been called.
     */
    public String getPuzzleLastItem() {
        return getStringByKey(SP_PUZZLE_LAST_ITEM);
    }

    public void setDrawLastItem(String item) {
        setStringByKey(SP_DRAW_LAST_ITEM, item);
    }

    public String getDrawLastItem() {
        return getStringByKey(SP_DRAW_LAST_ITEM);
    }

}
