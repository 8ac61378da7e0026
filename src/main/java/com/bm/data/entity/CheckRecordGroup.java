package com.bm.data.entity;

public class CheckRecordGroup {
}
