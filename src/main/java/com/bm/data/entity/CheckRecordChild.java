package com.bm.data.entity;

public class CheckRecordChild {
}
