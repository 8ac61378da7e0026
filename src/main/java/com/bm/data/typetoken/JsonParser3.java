package com.bm.data.typetoken;

/**
 * 只看 code 和 message 的返回, 或一个任意的 JSON 对象
 */
public class JsonParser3 extends TypeProvider<Object> {
}
