/*
 * Holds the outcome of an operation (success flag, message, result object, extra data map) and
 * renders it as JSON through toString, with Gson serialising all four fields.
 */
package com.bm.talk.model;

import com.google.gson.Gson;

import java.util.Map;

/**
 * 操作结果, toString输出为json
 */
public class OperationResult {

    private Map<String, Object> data;

    /**
     * Defaults mean a new instance reports success until setSuccess(false) is called.
     */
    private boolean success = true;
    private String message = "操作成功";
    private Object result = null;

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getResult() {
        return this.result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        // Gson leaves out null fields by default, so result and data are absent from the JSON
        // until set.
        return gson.toJson(this);
    }
}
