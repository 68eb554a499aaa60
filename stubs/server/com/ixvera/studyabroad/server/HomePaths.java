/* Backend stand-in: the home screen's paths (hot countries). */
package com.ixvera.studyabroad.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class HomePaths {

	static void register(final BackendServer s) {
		s.paths.put("/app/main/country/listhot", req -> hotCountries(s, req));
	}

	// /app/main/country/listhot?pageid=&pagesize=: the countries of that page, without their colleges
	private static JSONObject hotCountries(BackendServer s, BackendServer.Req req) {
		List<Object> countrys = new ArrayList<Object>();
		for (Object o : s.data.getJSONArray("countrys")) {
			JSONObject country = (JSONObject) ((JSONObject) o).clone();
			country.remove("allColleges");
			countrys.add(country);
		}
		return BackendServer.page(req, countrys);
	}
}
