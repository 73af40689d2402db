/*
 * GETs the home banner slides from interfaces/index/banner as a list of BannerBean, each with an
 * id, title, picture url and link url.
 */
package com.lc.wjeg.conn;

import com.lc.wjeg.model.BannerBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页轮播图
 */
@HttpInlet("interfaces/index/banner")
public class GetBanner extends BaseAsyGet<List<BannerBean>> {

    public GetBanner(AsyCallBack<List<BannerBean>> back) {
        super(back);
    }

    @Override
    protected List<BannerBean> parser(JSONObject t) throws Exception {
        // A missing code reads as 0 and gives null; with code 200, every item must carry all four
        // keys, or getString throws and no list is returned.
        if (t.optInt("code") == 200) {
            List<BannerBean> list = new ArrayList<>();
            JSONArray data = t.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject json = data.getJSONObject(i);
                list.add(new BannerBean(json.getString("id"), json.getString("title"), json.getString("picurl"), json.getString("linkurl")));
            }
            return list;
        } else {
            return null;
        }
    }
}
