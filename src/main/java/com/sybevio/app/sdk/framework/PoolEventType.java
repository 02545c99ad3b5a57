/*
 * Defines event name constants and a map from those names to Facebook event names. The map is
 * keyed by the constants' string values, not by their Java names. So a lookup must use the value:
 * POOL_ENTER_GAME is "af_lead", which maps to "View Content". POOL_FIRST_DAY_CHECKPOINT_TO_VALUE
 * is "af_speciallevel_2", which maps to "Search". Not every constant is mapped.
 */
package com.sybevio.app.sdk.framework;

import java.util.HashMap;
import java.util.Map;

public final class PoolEventType {
    public static final String POOL_REGISTER = "af_registration";
    public static final String POOL_ENTER_GAME = "af_lead";
    public static final String POOL_TUTORIAL_COMPLETION = "af_complete_trial";
    public static final String POOL_SPECIAL_LEVEL = "af_special_level";
    public static final String POOL_ENTER_PARTY = "af_join_guild";
    public static final String POOL_UPDATE_TO_LEVEL = "af_level_achieve";
    public static final String POOL_FIRST_DAY_UPDATE_TO_LEVEL1 = "af_firstday_level";
    public static final String POOL_FIRST_DAY_RECHARGE_TO_VALUE = "af_premium_product";
    public static final String POOL_FIRST_DAY_CHECKPOINT_TO_VALUE = "af_speciallevel_2";
    public static final String POOL_RETAINED = "af_retention";
    public static final String POOL_RETAINED_2_DAY = "af_d2_retention";
    public static final String POOL_RETAINED_3_DAY = "af_d3_retention";
    public static final String POOL_RETAINED_7_DAY = "af_d7_retention";
    public static final String POOL_CREATE_ORDER = "af_initiate_checkout";
    public static final String POOL_FIRST_RECHARGE = "af_fisrt_purchase";
    public static final String POOL_PAY_SUCCESS = "af_purchase";
    public static final String POOL_SIGN_IN = "af_sign_in";
    public static final String POOL_FUNDS = "af_funds";
    public static final String POOL_MAIN_MISSION = "af_main_mission";
    public static final String POOL_FRIENDS_NUM = "af_friends_num";
    public static final String POOL_ATTENDANT = "af_attendant";
    public static final String POOL_VIP_LEVEL_TO_TARGET_LEVEL = "af_vip_level_to_target_level";
    public static final String POOL_BUY_ANNUAL_CARD = "af_annual_card";
    public static final String POOL_BUY_MOUTH_CARD = "af_monthcard";
    public static final String POOL_BIG_RECHARGE = "af_greatvalue";
    public static final String POOL_FIRST_PURCHASE_FUND = "af_first_purchase_fund";
    public static final String POOL_FIRST_RECHARGE_9999 = "af_first_recharge_9999";
    public static final String POOL_START_TRIAL = "af_start_trial";
    public static final String POOL_RES_START = "af_res_start";
    public static final String POOL_RES_LOADED = "af_loading_completed";
    /**
     * Public and mutable, filled once by the static block. It has 21 entries for 30 constants. The
     * values for POOL_SPECIAL_LEVEL, POOL_RETAINED, POOL_SIGN_IN, POOL_FUNDS, POOL_MAIN_MISSION,
     * POOL_FRIENDS_NUM, POOL_ATTENDANT, POOL_START_TRIAL and POOL_RES_START have no entry, so get
     * returns null for them.
     */
    public static final Map<String, String> mFacebookEventTypeMap = new HashMap<String, String>();

    /**
     * Private so the class is used only through its static members.
     */
    private PoolEventType() {
    }

    static {
        // Keys must match the constant values exactly. "af_special_level" (POOL_SPECIAL_LEVEL) is
        // a different key from "af_speciallevel_2", so it gets no mapping.
        mFacebookEventTypeMap.put("af_loading_completed", "Loading_completed");
        mFacebookEventTypeMap.put("af_registration", "Complete Registration");
        mFacebookEventTypeMap.put("af_lead", "View Content");
        mFacebookEventTypeMap.put("af_complete_trial", "Complete Tutorial");
        mFacebookEventTypeMap.put("af_speciallevel_2", "Search");
        mFacebookEventTypeMap.put("af_join_guild", "Add To Wishlist");
        mFacebookEventTypeMap.put("af_firstday_level", "Achieve Level");
        // The retention values map to unrelated names: day 2 sends "Add To Cart", day 3 "Unlocked
        // Achievement" and day 7 "D7Retention".
        mFacebookEventTypeMap.put("af_d2_retention", "Add To Cart");
        mFacebookEventTypeMap.put("af_d3_retention", "Unlocked Achievement");
        mFacebookEventTypeMap.put("af_d7_retention", "D7Retention");
        mFacebookEventTypeMap.put("af_level_achieve", "Achieve");
        mFacebookEventTypeMap.put("af_initiate_checkout", "Initiate Checkout");
        mFacebookEventTypeMap.put("af_fisrt_purchase", "FisrtPurchase");
        mFacebookEventTypeMap.put("af_purchase", "Purchase");
        mFacebookEventTypeMap.put("af_premium_product", "Spent Credits");
        mFacebookEventTypeMap.put("af_monthcard", "Subscribe");
        mFacebookEventTypeMap.put("af_greatvalue", "GreatValue");
        mFacebookEventTypeMap.put("af_first_purchase_fund", "FirstPurchaseFund");
        // These three entries map a name to itself, so the Facebook event keeps the same name as
        // the original event.
        mFacebookEventTypeMap.put("af_vip_level_to_target_level", "af_vip_level_to_target_level");
        mFacebookEventTypeMap.put("af_annual_card", "af_annual_card");
        mFacebookEventTypeMap.put("af_first_recharge_9999", "af_first_recharge_9999");
    }
}
