// Stand-in for the parcel-tracking service that GetExp calls (exp/index), served by ShopServer on its
// port: it answers the tracking records of a waybill that the shop stand-in shipped, and the service's
// not-found reply for any other number. The key is not checked.
package com.lc.wjeg.stub;

import java.util.List;

class ParcelTracking {

    static ShopServer.Row answer(List<ShopServer.Row> orders, String com, String no) {
        ShopServer.Row o = no.isEmpty() ? null : ShopServer.first(orders, "nums", no);
        if (o == null || !com.isEmpty() && !com.equals(o.s("express"))) {
            return ShopServer.row("resultcode", "204", "reason", "查询不到该单号的物流信息");
        }
        return ShopServer.row("resultcode", "200", "reason", "查询成功", "result", ShopServer.row("company", o.get("company"),
                "com", o.get("express"), "no", no, "status", o.i("status") == 6 ? "1" : "0", "list", o.get("track")));
    }
}
