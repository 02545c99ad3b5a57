/*
 * Collects string constants used as event parameter keys and adds a lookup from some of those keys
 * to Facebook parameter names. Several constants share one value. POOL_TUTORIAL_CONTENT_ID,
 * POOL_PURCHASE_CONTENT_ID and POOL_ORDER_ID are all "af_content_id", and POOL_TUTORIAL_CONTENT
 * and POOL_PURCHASE_CONTENT are both "af_content". So one map entry serves every constant with
 * that value.
 */
package com.sybevio.app.sdk.framework;

import java.util.HashMap;
import java.util.Map;

public final class PoolEventParameterName {
    public static final String POOL_CHARACTER = "character";
    public static final String POOL_GROUP_ID = "group_id";
    public static final String POOL_ACHIEVEMENT_ID = "achievement_id";
    public static final String POOL_CHECKPOINT_ID = "af_checkpoint_id";
    public static final String POOL_CHECKPOINT_NAME = "af_checkpoint_name";
    public static final String POOL_RETAINED_DAY = "af_retained_day";
    public static final String POOL_TUTORIAL_CONTENT_ID = "af_content_id";
    public static final String POOL_TUTORIAL_CONTENT = "af_content";
    public static final String POOL_TUTORIAL_SUCCESS = "af_success";
    public static final String POOL_PURCHASE_CONTENT_ID = "af_content_id";
    public static final String POOL_PURCHASE_CONTENT_TYPE = "af_content_type";
    public static final String POOL_PURCHASE_QUANTITY = "af_quantity";
    public static final String POOL_PURCHASE_CONTENT = "af_content";
    public static final String POOL_REGISTRATION_METHOD = "af_registration_method";
    public static final String POOL_PRICE = "af_revenue";
    public static final String POOL_ORDER_ID = "af_content_id";
    public static final String POOL_MAIN_MISSION_NAME = "af_main_mission_name";
    public static final String POOL_FRIENDS_VALUE = "af_friends_value";
    public static final String POOL_SIGN_IN_DAY = "af_sign_in_day";
    public static final String POOL_ATTENDANT_VALUE = "af_attendant_value";
    /**
     * Public and mutable, and filled by the static block below. Keys that have no entry return
     * null from get.
     */
    public static final Map<String, String> mFacebookEventParameterNameMap = new HashMap<String, String>();

    /**
     * Private so the class holds only static members and is never instantiated.
     */
    private PoolEventParameterName() {
    }

    public static final String POOL_TOTAL_PAY_VALUE = "af_total_pay_value";
    public static final String POOL_VIP_LEVEL = "af_vip_level";
    public static final String POOL_ROLE_LEVEL = "af_role_level";
    public static final String POOL_CURRENCY = "af_currency";
    public static final String POOL_SCORE = "af_score";
    public static final String POOL_PAYMENT_INFO_AVAILABLE = "af_payment_info_available";
    public static final String POOL_ROLE_STATE = "af_role_state";

    static {
        // Keys are written as literal strings that match the constants' values. For example, a
        // parameter stored under POOL_PRICE ("af_revenue") becomes "_valueToSum", and
        // POOL_CURRENCY becomes "fb_currency".
        mFacebookEventParameterNameMap.put("af_content_id", "fb_content_id");
        mFacebookEventParameterNameMap.put("af_revenue", "_valueToSum");
        mFacebookEventParameterNameMap.put("af_currency", "fb_currency");
    }
}
