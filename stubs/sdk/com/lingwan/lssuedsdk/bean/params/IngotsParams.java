/*
 * Stand-in for the publisher SDK's bean of a report of spent game currency (the SDK can't be had here): the
 * setters the game calls, kept for the stand-in's log.
 */
package com.lingwan.lssuedsdk.bean.params;

public class IngotsParams extends Params {

    public void setRole_id(String role_id) {
        values.put("role_id", role_id);
    }

    public void setRole_name(String role_name) {
        values.put("role_name", role_name);
    }

    public void setServer_id(String server_id) {
        values.put("server_id", server_id);
    }

    public void setServer_name(String server_name) {
        values.put("server_name", server_name);
    }

    public void setType(int type) {
        values.put("type", type);
    }

    public void setTrade_count(int trade_count) {
        values.put("trade_count", trade_count);
    }

    public void setRemain_count(int remain_count) {
        values.put("remain_count", remain_count);
    }

    public void setItem_name(String item_name) {
        values.put("item_name", item_name);
    }

    public void setItem_count(int item_count) {
        values.put("item_count", item_count);
    }

    public void setTrade_desc(String trade_desc) {
        values.put("trade_desc", trade_desc);
    }

    public void setTrade_time(long trade_time) {
        values.put("trade_time", trade_time);
    }
}
