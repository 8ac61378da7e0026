package com.bm.util;

import com.bm.data.entity.WeightResult;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token for reading a JSON array as List<WeightResult>.
 */
final class WeightResultListType extends TypeToken<List<WeightResult>> {
}
