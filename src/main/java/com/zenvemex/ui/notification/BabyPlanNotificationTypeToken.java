/*
 * Gson TypeToken subclass that captures the List of BabyPlanNotification type, so fromJson builds
 * a typed list.
 */
package com.zenvemex.ui.notification;

import com.bm.data.entity.BabyPlanNotification;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BabyPlanNotificationTypeToken extends TypeToken<List<BabyPlanNotification>> {
    BabyPlanNotificationTypeToken(BabyPlanNotificationActivity activity) {
    }
}
