/* Stand-in backend, account paths: login, name check, registration and social login over the stored accounts. */
package com.ixvera.studyabroad.server;

import com.alibaba.fastjson.JSONObject;

final class AccountPaths {

	static void register(final BackendServer s) {
		s.paths.put("/app/user/acc/login", req -> login(s, req));
		s.paths.put("/app/user/acc/check", req -> check(s, req));
		s.paths.put("/app/user/acc/reg", req -> reg(s, req));
		s.paths.put("/app/user/acc/loginext", req -> loginExt(s, req));
	}

	private static JSONObject find(BackendServer s, String key, String value, String key2, String value2) {
		for (JSONObject account : s.accounts.values()) {
			if (value != null && value.equals(account.getString(key))
					&& (key2 == null || value2 != null && value2.equals(account.getString(key2)))) {
				return account;
			}
		}
		return null;
	}

	// username, password -> the account's user
	private static JSONObject login(BackendServer s, BackendServer.Req req) {
		JSONObject account = find(s, "username", req.get("username"), null, null);
		if (account == null || !account.getString("password").equals(req.get("password"))) {
			return BackendServer.fail("账号或密码错误");
		}
		return BackendServer.ok(account.get("user"));
	}

	// success means the name is free
	private static JSONObject check(BackendServer s, BackendServer.Req req) {
		return find(s, "username", req.get("username"), null, null) == null ? BackendServer.ok(null)
				: BackendServer.fail("该账号已被注册");
	}

	// username, password, alias, icon (file) -> a new user with its own token and chat id
	private static JSONObject reg(BackendServer s, BackendServer.Req req) {
		if (find(s, "username", req.get("username"), null, null) != null) {
			return BackendServer.fail("该账号已被注册");
		}
		byte[] icon = req.files.get("icon");
		JSONObject account = newAccount(s, req.get("alias"), "");
		JSONObject user = account.getJSONObject("user");
		if (icon != null) {
			user.put("icon", s.upload(icon));
		}
		account.put("username", req.get("username"));
		account.put("password", req.get("password"));
		return BackendServer.ok(account.get("user"));
	}

	// platform, uid, alias, icon -> the account of that platform user, made on its first login
	private static JSONObject loginExt(BackendServer s, BackendServer.Req req) {
		JSONObject account = find(s, "platform", req.get("platform"), "uid", req.get("uid"));
		if (account == null) {
			String icon = req.get("icon");
			account = newAccount(s, req.get("alias"), icon == null ? "" : icon);
			account.put("platform", req.get("platform"));
			account.put("uid", req.get("uid"));
		}
		return BackendServer.ok(account.get("user"));
	}

	private static synchronized JSONObject newAccount(BackendServer s, String alias, String icon) {
		int id = 1001 + s.accounts.size();
		while (s.accounts.containsKey("token-" + id)) {
			id++;
		}
		JSONObject user = new JSONObject();
		user.put("id", String.valueOf(id));
		user.put("token", "token-" + id);
		user.put("huanxinid", "u" + id);
		user.put("role", 1);
		user.put("alias", alias);
		user.put("icon", icon);
		JSONObject account = new JSONObject();
		account.put("user", user);
		s.accounts.put("token-" + id, account);
		return account;
	}
}
