/* Backend stand-in paths for schools: matching, a country's list, filter, search, details, favourites
 * (kept per account in memory) and profession details. */
package com.ixvera.studyabroad.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

class SchoolPaths {
	// written as a JSON null: the app's list callbacks read a null page as "no more"

	static void register(final BackendServer s) {
		s.paths.put("/app/main/college/match", req -> match(s, req));
		s.paths.put("/app/main/college/list", req -> page(s, req, schools(s, c -> c.getString("id").equals(req.get("id")))));
		s.paths.put("/app/main/college/search", req -> search(s, req));
		s.paths.put("/app/main/college/filter", req -> filter(s, req));
		s.paths.put("/app/main/college/detail", req -> detail(s, req));
		s.paths.put("/app/user/fav/add", req -> fav(s, req, true));
		s.paths.put("/app/user/fav/cancel", req -> fav(s, req, false));
		s.paths.put("/app/user/fav/list", req -> favList(s, req));
		s.paths.put("/app/main/profession/detail", req -> professionDetail(s, req));
	}

	private static List<JSONObject> schools(BackendServer s, Predicate<JSONObject> country) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Object c : s.data.getJSONArray("countrys")) {
			if (country.test((JSONObject) c)) {
				list.addAll(((JSONObject) c).getJSONArray("allColleges").toJavaList(JSONObject.class));
			}
		}
		return list;
	}

	// the school ids the token's account has favoured; null without an account
	private static JSONArray favs(BackendServer s, BackendServer.Req req) {
		JSONObject account = s.accounts.get(req.get("token"));
		return account == null ? null : (JSONArray) account.computeIfAbsent("favs", k -> new JSONArray());
	}

	private static JSONObject row(JSONObject college, JSONArray favs) {
		JSONObject row = (JSONObject) college.clone();
		row.put("faved", favs != null && favs.contains(row.getString("id")));
		return row;
	}

	private static JSONObject page(BackendServer s, BackendServer.Req req, List<JSONObject> colleges) {
		JSONArray favs = favs(s, req);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject college : colleges) {
			rows.add(row(college, favs));
		}
		return BackendServer.page(req, rows);
	}

	// a number the app sends as text; anything else ("null", "500以后") gives the default
	private static float number(String text, float otherwise) {
		try {
			return Float.parseFloat(text);
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	private static boolean ranked(JSONObject college, String from, String to) {
		int ranking = college.getIntValue("ranking");
		return ranking >= number(from, 1) && ranking <= number(to, Float.MAX_VALUE);
	}

	// schools of the chosen countries within the ranking range, best chance first; the chance grows
	// with the better language score and the GPA above the school's requirement
	private static JSONObject match(BackendServer s, BackendServer.Req req) {
		List<String> names = Arrays.asList(req.get("country").split(","));
		float ielts = number(req.get("ielts"), 0), toefl = number(req.get("tofel"), 0);
		List<JSONObject> matched = new ArrayList<JSONObject>();
		for (JSONObject college : schools(s, c -> names.contains(c.getString("nameCn")))) {
			if (ranked(college, req.get("erbegin"), req.get("erend"))) {
				float gpa = college.getFloatValue("gpa");
				float language = Math.max(20 * (ielts - college.getFloatValue("ielts")), toefl - college.getIntValue("toefl"));
				JSONObject m = (JSONObject) college.clone();
				m.put("successPercent", Math.max(5, Math.min(95, Math.round(60 + language + 50 * (number(req.get("gpa"), gpa) - gpa)))));
				matched.add(m);
			}
		}
		matched.sort(Comparator.comparingInt(m -> -m.getIntValue("successPercent")));
		return page(s, req, matched);
	}

	private static JSONObject search(BackendServer s, BackendServer.Req req) {
		String word = req.get("name").toLowerCase();
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject c : schools(s, c -> true)) {
			if (c.getString("nameCn").contains(word) || c.getString("nameEn").toLowerCase().contains(word)) {
				found.add(c);
			}
		}
		return page(s, req, found);
	}

	// the school's requirement within the "min-max" range that the filter screen sends
	private static boolean within(String range, float requirement) {
		String[] r = range.split("-");
		return requirement >= Float.parseFloat(r[0]) && requirement <= Float.parseFloat(r[1]);
	}

	private static JSONObject filter(BackendServer s, BackendServer.Req req) {
		int profession = Integer.parseInt(req.get("profession"));
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject c : schools(s, c -> c.getString("id").equals(req.get("id")))) {
			if (ranked(c, req.get("ranking"), req.get("rankingend")) && within(req.get("ielts"), c.getFloatValue("ielts"))
					&& within(req.get("toefl"), c.getFloatValue("toefl")) && within(req.get("gpa"), c.getFloatValue("gpa"))
					&& (!"1".equals(req.get("scholarship")) || c.getBooleanValue("scholarship"))
					&& (profession == -1 || c.getJSONArray("professions").contains(profession))) {
				found.add(c);
			}
		}
		return page(s, req, found);
	}

	// the school's list entry with its detail from data.json; similar schools are the others of its country
	private static JSONObject detail(BackendServer s, BackendServer.Req req) {
		JSONArray favs = favs(s, req);
		for (Object o : s.data.getJSONArray("countrys")) {
			JSONObject country = (JSONObject) o;
			List<JSONObject> colleges = schools(s, c -> c == country);
			for (JSONObject college : colleges) {
				if (college.getString("id").equals(req.get("id"))) {
					JSONObject detail = row(college, favs);
					detail.putAll(s.data.getJSONObject("schoolDetails").getJSONObject(req.get("id")));
					JSONArray resembles = new JSONArray();
					for (JSONObject other : colleges) {
						if (other != college) {
							resembles.add(row(other, favs));
						}
					}
					detail.put("resembles", resembles);
					return BackendServer.ok(detail);
				}
			}
		}
		return BackendServer.fail("没有找到该学校");
	}

	private static JSONObject fav(BackendServer s, BackendServer.Req req, boolean add) {
		JSONArray favs = favs(s, req);
		if (favs == null) {
			return BackendServer.fail("请先登录");
		}
		favs.remove(req.get("id"));
		if (add) {
			favs.add(req.get("id"));
		}
		return BackendServer.ok(null);
	}

	private static JSONObject favList(BackendServer s, BackendServer.Req req) {
		JSONArray favs = favs(s, req);
		if (favs == null) {
			return BackendServer.fail("请先登录");
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Object id : favs) {
			for (JSONObject c : schools(s, c -> true)) {
				if (id.equals(c.getString("id"))) {
					list.add(c);
				}
			}
		}
		return page(s, req, list);
	}

	private static JSONObject professionDetail(BackendServer s, BackendServer.Req req) {
		JSONArray details = s.data.getJSONObject("professionDetails").getJSONArray(req.get("id"));
		if (details == null) {
			return BackendServer.fail("暂无该专业的详情");
		}
		JSONObject data = new JSONObject();
		data.put("details", details);
		return BackendServer.ok(data);
	}
}
