package com.bm.data.typetoken;

import java.util.Map;

/**
 * data 为任意对象的返回, 或一个任意的 JSON 对象
 */
public class JsonParser2 extends TypeProvider<Map<String, Object>> {
}
