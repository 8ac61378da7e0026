/*
 * Gson TypeToken subclass that captures the List of BabyPlanRecord type, used to parse
 * babyplan.json.
 */
package com.zenvemex.ui.notification;

import com.bm.data.entity.BabyPlanRecord;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BabyPlanRecordTypeToken extends TypeToken<List<BabyPlanRecord>> {
    BabyPlanRecordTypeToken(BabyPlanActivity object) {
    }
}
