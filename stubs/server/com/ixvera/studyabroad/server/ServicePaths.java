/* Backend stand-in, services area: evaluations, orders (priced here from data.json's services and the
 * user's coupons), coupon activation and recommended consultants. Orders, evaluations and coupons live in s.data. */
package com.ixvera.studyabroad.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ServicePaths {
	static void register(final BackendServer s) {
		s.paths.put("/app/srv/evalist", req -> page(req, evaluations(s, req.get("protype"))));
		s.paths.put("/app/srv/ordercreate", req -> orderCreate(s, req));
		s.paths.put("/app/srv/orderlist", req -> orderList(s, req));
		s.paths.put("/app/srv/orderdetail", req -> orderDetail(s, req));
		s.paths.put("/app/srv/orderevaluate", req -> orderEvaluate(s, req));
		s.paths.put("/app/srv/coupon", req -> coupon(s, req));
		s.paths.put("/app/consultant/rcmd", req -> recommend(s, req));
	}

	// newest first
	private static JSONObject page(BackendServer.Req req, List<Object> items) {
		List<Object> newest = new ArrayList<Object>(items);
		Collections.reverse(newest);
		return BackendServer.page(req, newest);
	}

	// the evaluations of the orders of the service of type protype
	private static List<Object> evaluations(BackendServer s, String protype) {
		List<Object> found = new ArrayList<Object>();
		for (Object o : s.data.getJSONArray("evaluations")) {
			if (((JSONObject) o).getString("protype").equals(protype)) {
				found.add(o);
			}
		}
		return found;
	}

	private static JSONObject service(BackendServer s, int type) {
		for (Object o : s.data.getJSONArray("services")) {
			if (((JSONObject) o).getIntValue("type") == type) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	// a reply that holds one object twice would carry a "$ref" to it, which the app reads from a part of the reply
	private static JSONObject copy(JSONObject o) {
		return JSON.parseObject(o.toJSONString());
	}

	// protype, country*, subtype*/subcount* (document service), name, qq, mobile, usdiscount
	private static JSONObject orderCreate(BackendServer s, BackendServer.Req req) {
		JSONObject user = s.user(req);
		if (user == null) {
			return BackendServer.fail("登录已过期，请重新登录");
		}
		int type = Integer.parseInt(req.get("protype"));
		JSONObject service = service(s, type);
		if (service == null) {
			return BackendServer.fail("没有这项服务");
		}
		int total = 0;
		JSONArray subServices = new JSONArray();
		if (type == 1) {
			total = service.getIntValue("price");
		} else {
			List<String> subtypes = req.params.get("subtype"), counts = req.params.get("subcount");
			for (int i = 0; subtypes != null && i < subtypes.size(); i++) {
				int count = Integer.parseInt(counts.get(i));
				for (Object o : service.getJSONArray("subServices")) {
					JSONObject sub = (JSONObject) o;
					if (count > 0 && sub.getString("type").equals(subtypes.get(i))) {
						JSONObject bought = new JSONObject();
						bought.put("serviceType", copy(sub));
						bought.put("buyCount", count);
						bought.put("priceItem", sub.getIntValue("price"));
						bought.put("price", count * sub.getIntValue("price"));
						subServices.add(bought);
						total += count * sub.getIntValue("price");
					}
				}
			}
		}
		if (total <= 0) {
			return BackendServer.fail("您还没有选择服务");
		}
		int payed = total;
		if ("1".equals(req.get("usdiscount"))) {
			JSONArray discounts = user.getJSONArray("discounts");
			JSONObject discount = discounts == null ? null : discounts.getJSONObject(type == 1 ? 0 : 1);
			if (discount == null || !discount.getBooleanValue("valid")) {
				return BackendServer.fail("优惠券不可用");
			}
			discount.put("valid", false);
			payed = type == 1 ? 0 : Math.max(0, total - discount.getIntValue("money"));
		}
		JSONArray orders = s.data.getJSONArray("orders");
		JSONObject order = new JSONObject();
		order.put("id", String.valueOf(9001 + orders.size()));
		order.put("userId", user.getString("id"));
		order.put("createTime", System.currentTimeMillis());
		order.put("status", 1);
		order.put("serviceType", copy(service));
		order.put("subServices", subServices);
		order.put("countrys", req.params.get("country"));
		order.put("name", req.get("name"));
		order.put("qq", req.get("qq"));
		order.put("mobile", req.get("mobile"));
		order.put("totalPrice", total);
		order.put("pricePayed", payed);
		orders.add(order);
		JSONObject data = new JSONObject();
		data.put("pricePayed", payed);
		data.put("thirdPayPS", "out_trade_no=\"" + order.getString("id") + "\"&subject=\"" + service.getString("name")
				+ "\"&total_fee=\"" + payed + "\"");
		return BackendServer.ok(data);
	}

	private static List<Object> ordersOf(BackendServer s, JSONObject user) {
		List<Object> mine = new ArrayList<Object>();
		for (Object o : s.data.getJSONArray("orders")) {
			if (user.getString("id").equals(((JSONObject) o).getString("userId"))) {
				mine.add(o);
			}
		}
		return mine;
	}

	private static JSONObject orderList(BackendServer s, BackendServer.Req req) {
		JSONObject user = s.user(req);
		return user == null ? BackendServer.fail("登录已过期，请重新登录") : page(req, ordersOf(s, user));
	}

	private static JSONObject order(BackendServer s, JSONObject user, String id) {
		for (Object o : ordersOf(s, user)) {
			if (((JSONObject) o).getString("id").equals(id)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	private static JSONObject orderDetail(BackendServer s, BackendServer.Req req) {
		JSONObject user = s.user(req);
		JSONObject order = user == null ? null : order(s, user, req.get("id"));
		return order == null ? BackendServer.fail("订单不存在") : BackendServer.ok(order);
	}

	// ?token&id, body evaluation, fraction; only a finished order (3) can be rated, and then it is rated (4)
	private static JSONObject orderEvaluate(BackendServer s, BackendServer.Req req) {
		JSONObject user = s.user(req);
		JSONObject order = user == null ? null : order(s, user, req.get("id"));
		if (order == null) {
			return BackendServer.fail("订单不存在");
		}
		if (order.getIntValue("status") != 3) {
			return BackendServer.fail("服务完成后才能评价");
		}
		order.put("status", 4);
		JSONObject author = new JSONObject();
		author.put("alias", user.getString("alias"));
		author.put("icon", user.getString("icon"));
		JSONObject evaluation = new JSONObject();
		evaluation.put("orderId", order.getString("id"));
		evaluation.put("protype", order.getJSONObject("serviceType").getString("type"));
		evaluation.put("evaluation", req.get("evaluation"));
		evaluation.put("fraction", Float.parseFloat(req.get("fraction")));
		evaluation.put("subTime", System.currentTimeMillis());
		evaluation.put("user", author);
		s.data.getJSONArray("evaluations").add(evaluation);
		return BackendServer.ok(null);
	}

	// activates the user's two coupons once (school free, document the data's amount off); later calls keep their state
	private static JSONObject coupon(BackendServer s, BackendServer.Req req) {
		JSONObject user = s.user(req);
		if (user == null) {
			return BackendServer.fail("登录已过期，请重新登录");
		}
		if (user.get("discounts") == null) {
			user.put("discounts", JSON.parseArray(s.data.getString("discounts")));
		}
		return BackendServer.ok(user.get("discounts"));
	}

	// consultants who cover the country of id countryids and the service of type services
	private static JSONObject recommend(BackendServer s, BackendServer.Req req) {
		String country = null;
		for (Object o : s.data.getJSONArray("countrys")) {
			if (((JSONObject) o).getString("id").equals(req.get("countryids"))) {
				country = ((JSONObject) o).getString("nameCn");
			}
		}
		JSONObject service = service(s, Integer.parseInt(req.get("services")));
		List<Object> found = new ArrayList<Object>();
		for (Object o : s.data.getJSONArray("consultants")) {
			JSONObject c = (JSONObject) o;
			if (c.getJSONArray("countrys").contains(country) && service != null
					&& c.getJSONArray("services").contains(service.getString("name"))) {
				found.add(c);
			}
		}
		return BackendServer.list(found);
	}
}
