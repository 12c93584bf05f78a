// Local stand-in (stubs/): the ad-configuration API server.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * Stands for the ad service's configuration API that SlashActivity calls through Retrofit
 * (base URL Configure.GetAdConfigUrl()): GET /ads/ids?app_id=n and GET /ads/status, from adconfig.json.
 */
class AdConfigHandler implements HttpHandler {
    @Override
    public void handle(HttpExchange ex) throws IOException {
        JSONObject conf = (JSONObject) LocalServers.data("adconfig.json");
        String path = ex.getRequestURI().getPath();
        JSONObject out = new JSONObject(true);
        if (path.equals("/ads/ids")) {
            // Only the entries of this application.
            String appId = LocalServers.params(ex.getRequestURI().getRawQuery()).get("app_id");
            JSONArray units = new JSONArray();
            for (Object unit : conf.getJSONArray("ad_units"))
                if (String.valueOf(((JSONObject) unit).get("application_id")).equals(appId))
                    units.add(unit);
            out.put("ad_units", units);
        } else if (path.equals("/ads/status")) {
            out.put("ad_status", conf.getJSONArray("ad_status"));
        } else {
            LocalServers.error(ex, 404, "Not found");
            return;
        }
        LocalServers.json(ex, 200, out);
    }
}
