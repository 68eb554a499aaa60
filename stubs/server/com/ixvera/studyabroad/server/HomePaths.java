/* Backend stand-in: the home screen's paths (hot countries). */
package com.ixvera.studyabroad.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class HomePaths {

	static void register(final BackendServer s) {
		s.paths.put("/app/main/country/listhot", req -> hotCountries(s, req));
	}

	// /app/main/country/listhot?pageid=&pagesize=: the countries of that page, without their colleges
	private static JSONObject hotCountries(BackendServer s, BackendServer.Req req) {
		JSONArray countrys = s.data.getJSONArray("countrys");
		int size = Integer.parseInt(req.get("pagesize"));
		int from = Math.min((Integer.parseInt(req.get("pageid")) - 1) * size, countrys.size());
		JSONArray page = new JSONArray();
		for (Object o : countrys.subList(from, Math.min(from + size, countrys.size()))) {
			JSONObject country = (JSONObject) ((JSONObject) o).clone();
			country.remove("allColleges");
			page.add(country);
		}
		JSONObject pageData = new JSONObject();
		pageData.put("data", page);
		JSONObject reply = BackendServer.ok(null);
		reply.put("pageData", pageData);
		return reply;
	}
}
