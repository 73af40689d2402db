/*
 * GETs all goods categories from interfaces/goods/all_type and returns them as CategorieLeftBean
 * id/title pairs inside an AllTypeInfo.
 */
package com.lc.wjeg.conn;

import com.lc.wjeg.model.CategorieLeftBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 全部分类
 */
@HttpInlet("interfaces/goods/all_type")
public class GetAllType extends BaseAsyGet<GetAllType.AllTypeInfo> {

    public GetAllType(AsyCallBack<AllTypeInfo> back) {
        super(back);
    }

    @Override
    protected AllTypeInfo parser(JSONObject t) throws Exception {
        // optInt gives 0 for a missing or non-numeric code, so such a reply returns null instead
        // of throwing; once code is 200, each entry still needs id and title.
        if (t.optInt("code") == 200) {
            AllTypeInfo allTypeInfo = new AllTypeInfo();
            JSONArray data = t.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject json = data.getJSONObject(i);
                allTypeInfo.list.add(new CategorieLeftBean(json.getString("id"), json.getString("title")));
            }
            return allTypeInfo;
        } else {
            return null;
        }
    }

    /**
     * Non-static inner class whose list starts empty and is filled only by parser.
     */
    public class AllTypeInfo {
        public List<CategorieLeftBean> list = new ArrayList<>();
    }
}
