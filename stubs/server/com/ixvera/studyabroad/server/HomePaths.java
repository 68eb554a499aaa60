/* Backend stand-in: the home screen's paths (hot countries). */
package com.ixvera.studyabroad.server;

import com.alibaba.fastjson.JSONObject;

class HomePaths {

	static void register(final BackendServer s) {
		s.paths.put("/app/main/country/listhot", req -> hotCountries(s, req));
	}

	// /app/main/country/listhot?pageid=&pagesize=: the countries of that page with their colleges
	private static JSONObject hotCountries(BackendServer s, BackendServer.Req req) {
		return BackendServer.page(req, s.data.getJSONArray("countrys"));
	}
}
