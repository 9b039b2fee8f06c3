/*
 * Mutable holder for one report of spent game currency, each field with a plain getter and
 * setter, copied field by field into the core's IngotsParams by YWSDK.ingotConsumption.
 */
package com.norteria.fx.core.bean.params;

import android.support.annotation.Keep;

/**
 * description:元宝消耗上报的参数信息
 */
@Keep//防止混淆该类
public class IngotsParams {

    /**
     * No setter checks its argument, so null strings and negative or zero counts are stored and
     * passed on exactly as given.
     */
    private String role_id;//角色ID
    /**
     * Strings never set stay null, and ChannelTest expects them reported as role_name=null and the
     * like rather than as empty strings.
     */
    private String role_name;//角色名
    private String server_id;//服务器ID
    private String server_name;//服务器名称
    /**
     * Type keeps whatever int the caller sets; ChannelTest sets 2 and expects type=2 in the
     * reported ingotConsumption call.
     */
    private int type;//消耗类型
    private int trade_count;//交易数量
    /**
     * Counts never set stay 0: ChannelTest sets only role_id, type, trade_count and trade_time,
     * and expects remain_count=0 and item_count=0 in the report.
     */
    private int remain_count;//剩余数量
    private String item_name;//物品名称
    private int item_count;//物品数量
    private String trade_desc;//交易描述
    /**
     * A long, so values past the int range fit; ChannelTest sets 1700000000 and expects that same
     * number, with no unit change, in the report.
     */
    private long trade_time;//交易时间

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTrade_count() {
        return trade_count;
    }

    public void setTrade_count(int trade_count) {
        this.trade_count = trade_count;
    }

    public int getRemain_count() {
        return remain_count;
    }

    public void setRemain_count(int remain_count) {
        this.remain_count = remain_count;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public int getItem_count() {
        return item_count;
    }

    public void setItem_count(int item_count) {
        this.item_count = item_count;
    }

    public String getTrade_desc() {
        return trade_desc;
    }

    public void setTrade_desc(String trade_desc) {
        this.trade_desc = trade_desc;
    }

    public long getTrade_time() {
        return trade_time;
    }

    public void setTrade_time(long trade_time) {
        this.trade_time = trade_time;
    }
}
