/*
 * Pairs a month label with its recharge records. Both fields are set once in the constructor, and
 * only the month has a getter.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.bean.RechargeRecordInfo;

import java.util.List;

final class RechargeRecordGroup {
    private String month;
    private List<RechargeRecordInfo> records;

    public RechargeRecordGroup(String month, List<RechargeRecordInfo> records) {
        this.month = month;
        this.records = records;
    }

    public String getMonth() {
        return month;
    }
}
