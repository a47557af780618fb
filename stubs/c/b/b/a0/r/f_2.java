// Stand-in for Remote Config's config container.
package c.b.b.a0.r;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class f_2 {
    public static final Date f = new Date(0L);
    public final JSONObject a;

    /**
     * Unlike the real container, this keeps only the configs.
     */
    public f_2(JSONObject configs, Date fetchTime, JSONArray experiments, JSONObject personalization)
            throws JSONException {
        a = new JSONObject(configs.toString());
    }
}
