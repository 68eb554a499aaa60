/* Backend stand-in, user centre: home pages, profile changes, consultant applications and the wallet,
 * each answered for the account of the request's token and kept in that account. */
package com.ixvera.studyabroad.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class UserPaths {
	private static final String EXPIRED = "登录已过期，请重新登录";
	/** request part -> user property, as EditInfo posts them */
	private static final String[][] FIELDS = { { "alias", "alias" }, { "gender", "gender" }, { "college", "college" },
			{ "education", "education" }, { "about", "about" }, { "mobile", "mobile" }, { "qq", "qq" },
			{ "abcountry", "abroadCountry" }, { "abdegree", "abroadDegree" }, { "abmoney", "abroadMoney" },
			{ "abservice", "abroadCareService" }, { "abexpcollege", "abroadExpectCollege" },
			{ "abexpprofession", "abroadExpectProfession" } };

	static void register(final BackendServer s) {
		s.paths.put("/app/user/home", req -> home(s, req, false));
		s.paths.put("/app/user/consultant/home", req -> home(s, req, true));
		s.paths.put("/app/user/acc/modify", req -> modify(s, req, false));
		s.paths.put("/app/user/acc/consultant/modify", req -> modify(s, req, true));
		s.paths.put("/app/user/consultant/applyfor", req -> applyFor(s, req));
		s.paths.put("/app/user/acc/wallet", req -> wallet(s, req));
		s.paths.put("/app/user/acc/cash", req -> cash(s, req));
	}

	private static boolean isConsultant(JSONObject user) {
		return user.getIntValue("role") == 4;
	}

	private static JSONObject home(BackendServer s, BackendServer.Req req, boolean consultant) {
		JSONObject user = s.user(req);
		if (user == null) {
			return BackendServer.fail(EXPIRED);
		}
		return consultant && !isConsultant(user) ? BackendServer.fail("您还不是顾问") : BackendServer.ok(user);
	}

	private static JSONObject modify(BackendServer s, BackendServer.Req req, boolean consultant) {
		JSONObject user = s.user(req);
		if (user == null) {
			return BackendServer.fail(EXPIRED);
		}
		if (consultant && !isConsultant(user)) {
			return BackendServer.fail("您还不是顾问");
		}
		for (String[] field : FIELDS) {
			if (req.get(field[0]) != null) {
				user.put(field[1], req.get(field[0]));
			}
		}
		if (req.get("abengtf") != null) {
			user.put("abroadEngTofel", Integer.parseInt(req.get("abengtf")));
		}
		if (req.get("abengie") != null) {
			user.put("abroadEngIelts", Float.parseFloat(req.get("abengie")));
		}
		if (req.get("abdocself") != null) {
			user.put("abroadDocSelfCompleted", "1".equals(req.get("abdocself")));
			user.put("abroadDocRcmdCompleted", "1".equals(req.get("abdocrmd")));
		}
		if (consultant) {
			user.put("countrys", list(req.params.get("country")));
			user.put("services", list(req.params.get("service")));
		}
		putIcon(s, user, req);
		return BackendServer.ok(user);
	}

	private static JSONArray list(List<String> values) {
		return values == null ? new JSONArray() : new JSONArray(new ArrayList<Object>(values));
	}

	// the user gets a new picture address for each upload
	private static void putIcon(BackendServer s, JSONObject user, BackendServer.Req req) {
		byte[] icon = req.files.get("icon");
		if (icon != null) {
			user.put("icon", s.upload(icon));
		}
	}

	private static JSONObject applyFor(BackendServer s, BackendServer.Req req) {
		JSONObject account = s.accounts.get(req.get("token"));
		if (account == null) {
			return BackendServer.fail(EXPIRED);
		}
		JSONObject user = account.getJSONObject("user");
		int role = user.getIntValue("role");
		if (role == 2 || role == 4) {
			return BackendServer.fail(role == 2 ? "您的申请正在审核中" : "您已经是顾问");
		}
		JSONObject application = new JSONObject();
		for (String key : new String[] { "identtype", "identname", "identno" }) {
			application.put(key, req.get(key));
		}
		application.put("free", Boolean.parseBoolean(req.get("free")));
		for (String key : new String[] { "identpic", "qualifications" }) {
			if (req.files.containsKey(key)) {
				application.put(key, s.upload(req.files.get(key)));
			}
		}
		account.put("application", application);
		user.put("role", 2);
		user.put("name", req.get("identname"));
		user.put("mobile", req.get("mobile"));
		user.put("qq", req.get("qq"));
		user.put("classFee", Integer.parseInt(req.get("price")));
		user.put("countrys", list(req.params.get("country")));
		user.put("services", list(req.params.get("service")));
		putIcon(s, user, req);
		return BackendServer.ok(user);
	}

	private static JSONObject walletOf(JSONObject account) {
		JSONObject wallet = account.getJSONObject("wallet");
		if (wallet == null) {
			wallet = new JSONObject();
			wallet.put("money", 0);
			wallet.put("records", new JSONArray());
			account.put("wallet", wallet);
		}
		return wallet;
	}

	// data.banlances.data is the key path PurseInfoCallback reads
	private static JSONObject wallet(BackendServer s, BackendServer.Req req) {
		JSONObject account = s.accounts.get(req.get("token"));
		if (account == null) {
			return BackendServer.fail(EXPIRED);
		}
		JSONObject wallet = walletOf(account);
		JSONObject records = new JSONObject();
		records.put("data", wallet.getJSONArray("records"));
		JSONObject data = new JSONObject();
		data.put("money", wallet.getIntValue("money"));
		data.put("banlances", records);
		return BackendServer.ok(data);
	}

	private static JSONObject cash(BackendServer s, BackendServer.Req req) {
		JSONObject account = s.accounts.get(req.get("token"));
		if (account == null) {
			return BackendServer.fail(EXPIRED);
		}
		JSONObject wallet = walletOf(account);
		int money = Integer.parseInt(req.get("money"));
		if (money <= 0 || money > wallet.getIntValue("money")) {
			return BackendServer.fail("提现金额不正确或超过余额");
		}
		wallet.put("money", wallet.getIntValue("money") - money);
		JSONObject record = new JSONObject();
		record.put("type", "提现");
		record.put("remark", "支付宝 " + req.get("alipay_account") + " " + req.get("name"));
		record.put("time", System.currentTimeMillis());
		record.put("money", -money);
		wallet.getJSONArray("records").add(0, record);
		return BackendServer.ok(null);
	}
}
