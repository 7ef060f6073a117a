// Stand-in for Play Billing's Purchase: a purchase record read from its JSON. Only tests create one.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class Purchase {
    /** The purchase's JSON (productId(s), purchaseToken, purchaseState, autoRenewing, acknowledged). */
    public final JSONObject c;

    public Purchase(String json, String signature) throws JSONException {
        this.c = new JSONObject(json);
    }

    /** Product ids. */
    public final List<String> a() {
        List<String> products = new ArrayList<>();
        JSONArray ids = c.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (c.has("productId")) {
            products.add(c.optString("productId"));
        }
        return products;
    }

    /** Purchase token. */
    public final String b() {
        return c.optString("token", c.optString("purchaseToken"));
    }
}
