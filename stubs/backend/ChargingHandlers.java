/*
 * Part of the stand-in for the app's backend (see Backend): the modules of the charging screens
 * (start a charge at a terminal, now, on a timer or economically; the charges in progress with
 * their live values and power curve, and a charge's power curve page; end a charge; the charge
 * orders and an order's detail; the car type guessed for and confirmed on an order; paying an order
 * from coupons, vouchers, the balance and a third party; reserving a personal pile and the user's
 * reservations; operation logs). Table "charges" (as MainHandlers, PilesHandlers and CarsHandlers
 * read it): id, userID, staID, terminalCode, pileOwnerID, state "charging" or "end", mode,
 * timeRange, startTime and endTime "yyyy-MM-dd HH:mm:ss" with startMillis and endMillis, power
 * (kWh), electricMoney, serviceMoney, money (yuan), chargeTime, stopCode, stopReason, vin; and for
 * the order: orderState "01" unpaid or "04" paid, paid (what each account paid), quote (the last
 * amount quote with its verifyCode), carTypeConfirm. While a charge runs its values grow with the
 * time since its start at 90% of the terminal's power. Reservations are kept in table
 * "reservations" (as PilesHandlers keeps them); paying reads and changes "balances",
 * "balanceRecords", "voucherCards" and "coupons" (as WalletHandlers keeps them). Nothing is paid by
 * a third party here: its share of an order stays owed.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import backend.Backend.Access;

public final class ChargingHandlers implements Backend.Part {
	/** Part of a terminal's power that reaches the car. */
	private static final double EFFICIENCY = 0.9;
	/** Battery the charged energy is counted against for the state of charge (kWh). */
	private static final double BATTERY = 60;
	/** State of charge when a charge starts (%). */
	private static final double START_SOC = 20;
	/** Part of a station's price per kWh that is the electricity fee; the rest is the service fee. */
	private static final double ELECTRIC_SHARE = 0.6;
	/** Key and IV with which the charging screen encrypts a charge's ID for the power curve. */
	private static final String CURVE_KEY = "REPLACE_WITH_32_CHAR_AES_KEY_XXX";
	private static final String CURVE_IV = "REPLACE_WITH_IV_";
	/** Key and IV with which a charge's detail encrypts its ID for the power curve page. */
	private static final String PAGE_KEY = "AES_KEY_PLACEHOLDER_000000000000";
	private static final String PAGE_IV = "AES_IV_PLACEHOLD";
	private static final String[][] ORDER_STATES = {{"01", "待支付"}, {"04", "已支付"}};

	private State state;

	@Override
	public void register(Backend b) {
		state = b.state;
		b.module("ChargeInfo/ChargeV2", Access.SESSION, this::chargesInProgress);
		b.module("ChargeInfoByIds/ChargeV2", Access.SESSION, this::chargesByIds);
		b.module("ChargeImmediately/ChargeV2", Access.SESSION, req -> startCharge(req, "immediate"));
		b.module("ChargeWithTimer/ChargeV2", Access.SESSION, req -> startCharge(req, "timer"));
		b.module("ChargeEconomic/ChargeV2", Access.SESSION, req -> startCharge(req, "economic"));
		b.module("EndCharge/ChargeV2", Access.SESSION, this::endCharge);
		b.module("invoke?SID=BDP-CMOLAP-GetSpecCMDataByBillID", Access.OPTIONAL, this::powerCurve);
		b.module("Content/html/PowerCurve.html", Access.NONE, this::powerCurvePage);
		b.module("ChargeRecord/ChargeV2", Access.SESSION, this::orders);
		b.module("ChargeDetaileRecord/ChargeV2", Access.OPTIONAL, this::orderDetail);
		b.module("invoke?SID=CarModelAnalyse-GetCarModelNameByBillID", Access.OPTIONAL, this::guessCarModels);
		b.module("ConfirmCarModel/ChargeV3", Access.SESSION, this::confirmCarModel);
		b.module("GetRecordPaymentInfo/ChargeV2", Access.SESSION, this::paymentInfo);
		b.module("GetPaymentAmount/ChargeV2", Access.SESSION, this::paymentAmount);
		b.module("PayForChargingBill/ChargeV2", Access.SESSION, this::pay);
		b.module("PersonalReservation/BespokeV3", Access.SESSION, this::reserve);
		b.module("GetPersonalReservations/BespokeV3", Access.SESSION, this::reservations);
		b.module("ChargeOrderOperation", Access.OPTIONAL, this::operationLog);
		b.module("StationOperation", Access.OPTIONAL, this::operationLog);
		b.module("GetPilePrice/StaV2", Access.OPTIONAL, this::pilePrices);
	}

	/** PileCode: the prices of the terminal's station by time of day (ChargePriceModel). */
	Reply pilePrices(Request req) {
		JSONObject[] st = terminal(req.param("PileCode"));
		return st == null ? Reply.fail("404", "终端不存在") : Reply.ok(prices(st[0]));
	}

	/**
	 * A station's prices by time of day: its "prices" ({timeRange, price}) in the data file, else
	 * its one price all day; each split into the electricity and the service fee.
	 */
	static List<JSONObject> prices(JSONObject station) {
		JSONArray ranges = station.getJSONArray("prices");
		if (ranges == null) {
			ranges = JSONArray.parseArray("[{\"timeRange\": \"00:00-24:00\"}]");
			ranges.getJSONObject(0).put("price", station.getDoubleValue("price"));
		}
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; i < ranges.size(); i++) {
			double price = ranges.getJSONObject(i).getDoubleValue("price");
			JSONObject p = new JSONObject();
			p.put("timeRange", ranges.getJSONObject(i).getString("timeRange"));
			p.put("electricPrice", String.format(Locale.ROOT, "%.2f", price * ELECTRIC_SHARE));
			p.put("servicePrice", String.format(Locale.ROOT, "%.2f", price * (1 - ELECTRIC_SHARE)));
			out.add(p);
		}
		return out;
	}

	// ---- charging ----

	/** The user's charges in progress with their live values (ChargingStationModel), oldest first. */
	Reply chargesInProgress(Request req) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject c : charges(req.user())) {
			if ("charging".equals(c.getString("state"))) {
				list.add(chargingModel(c, System.currentTimeMillis()));
			}
		}
		return Reply.ok(list);
	}

	/** orderIds: comma list. Those of the user's charges that are in progress (ChargingStationModel). */
	Reply chargesByIds(Request req) {
		List<String> ids = CoreHandlers.codes(req.param("orderIds"));
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject c : charges(req.user())) {
			if (ids.contains(c.getString("id")) && "charging".equals(c.getString("state"))) {
				list.add(chargingModel(c, System.currentTimeMillis()));
			}
		}
		return Reply.ok(list);
	}

	/**
	 * Params (DES): terminalCode, companyId, deviceID, source, and for the timer timeRange
	 * ("HH:mm#HH:mm, ..."). Starts a charge at an idle terminal; errcode 44 with the unpaid
	 * orders (NoPay) while the user owes for one.
	 */
	Reply startCharge(Request req, String mode) {
		JSONObject p = req.desParams();
		if (p == null || CoreHandlers.isEmpty(p.getString("terminalCode"))) {
			return Reply.fail("400", "参数不能为空");
		}
		JSONObject[] st = terminal(p.getString("terminalCode"));
		if (st == null) {
			return Reply.fail("404", "充电终端编号不存在");
		}
		List<JSONObject> unpaid = new ArrayList<JSONObject>();
		for (JSONObject c : charges(req.user())) {
			if ("end".equals(c.getString("state")) && "01".equals(c.getString("orderState"))) {
				JSONObject noPay = new JSONObject();
				noPay.put("orderId", c.getString("id"));
				unpaid.add(noPay);
			}
		}
		if (!unpaid.isEmpty()) {
			JSONObject o = new JSONObject();
			o.put("state", "0");
			o.put("errcode", "44");
			o.put("errmsg", "您有未支付的充电订单");
			o.put("data", unpaid);
			return Reply.json(o);
		}
		String termState = st[1].getString("state");
		if ("offline".equals(termState)) {
			return Reply.fail("410", "充电终端离线，请换一个终端");
		}
		if (!"idle".equals(termState)) {
			return Reply.fail("409", "充电终端正在使用中");
		}
		List<String> timeRange = new ArrayList<String>();
		if (mode.equals("timer")) {
			for (String range : CoreHandlers.codes(p.getString("timeRange") == null ? "" : p.getString("timeRange"))) {
				timeRange.add(range.replace('#', '-'));
			}
			if (timeRange.isEmpty()) {
				return Reply.fail("400", "请设置充电时间");
			}
		}
		long now = System.currentTimeMillis();
		double price = st[0].getDoubleValue("price");
		double electricPrice = round(price * ELECTRIC_SHARE);
		JSONObject c = new JSONObject();
		c.put("id", state.nextId());
		c.put("userID", req.user().getString("userID"));
		c.put("staID", st[0].getString("id"));
		c.put("terminalCode", st[1].getString("code"));
		for (JSONObject pile : state.rows("piles", "terminalCode", st[1].getString("code"))) {
			c.put("pileOwnerID", pile.getString("ownerID"));
		}
		c.put("companyId", p.getString("companyId") == null ? "" : p.getString("companyId"));
		c.put("state", "charging");
		c.put("mode", mode);
		c.put("timeRange", timeRange);
		c.put("startMillis", now);
		c.put("startTime", CoreHandlers.time(now));
		c.put("electricPrice", electricPrice);
		c.put("servicePrice", round(price - electricPrice));
		c.put("orderState", "01");
		c.put("paid", new JSONObject());
		state.table("charges").add(c);
		st[1].put("state", "using");
		return Reply.ok(null);
	}

	/** Params (DES): terminalCode. Ends the user's charge there: the order waits to be paid. */
	Reply endCharge(Request req) {
		JSONObject p = req.desParams();
		String code = p == null ? null : p.getString("terminalCode");
		for (JSONObject c : charges(req.user())) {
			if ("charging".equals(c.getString("state")) && c.getString("terminalCode").equals(code)) {
				long now = System.currentTimeMillis();
				settle(c, now);
				c.put("state", "end");
				c.put("endMillis", now);
				c.put("endTime", CoreHandlers.time(now));
				c.put("stopCode", "1001");
				c.put("stopReason", "用户主动结束充电");
				JSONObject[] st = terminal(code);
				if (st != null) {
					st[1].put("state", "idle");
				}
				return Reply.ok(null);
			}
		}
		return Reply.fail("404", "该终端没有您的充电订单");
	}

	/**
	 * SID=BDP-CMOLAP-GetSpecCMDataByBillID, billID (the charge ID in quotes, AES-encrypted),
	 * strStartTime ('yyyyMMddHHmmss'). The power (W) every minute since the charge started, as a
	 * bare list of {timestamp, DirectPower} (ISO times for DC terminals, as the app reads them there);
	 * a charge whose ID can't be read is found by the session's user and the start time.
	 */
	Reply powerCurve(Request req) {
		JSONObject c = null;
		String id = decryptBillId(req.param("billID"), CURVE_KEY, CURVE_IV);
		if (id != null) {
			c = first(state.rows("charges", "id", id));
		}
		if (c == null && req.user() != null) {
			String start = req.param("strStartTime").replace("'", "");
			for (JSONObject row : charges(req.user())) {
				if (compact(row.getLongValue("startMillis")).equals(start)) {
					c = row;
				}
			}
		}
		return Reply.json(c == null ? new ArrayList<JSONObject>() : curve(c, 0, Long.MAX_VALUE));
	}

	/**
	 * Content/html/PowerCurve.html, billID (the charge ID in quotes, AES-encrypted as a charge's
	 * detail does it), startTime and endTime ('yyyy-MM-dd HH:mm:ss', an empty end for none): a plain
	 * page of the charge's power curve between the two; a billID that names no charge is not found.
	 */
	Reply powerCurvePage(Request req) throws ParseException {
		// The page address carries the Base64 text unencoded, so a '+' arrives as a space.
		String id = decryptBillId(req.param("billID").replace(' ', '+'), PAGE_KEY, PAGE_IV);
		JSONObject c = id == null ? null : first(state.rows("charges", "id", id));
		if (c == null) {
			return Reply.notFound(req.module);
		}
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
		String start = req.param("startTime").replace("'", ""), end = req.param("endTime").replace("'", "");
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>充电曲线</title></head>"
				+ "<body><table><tr><th>时间</th><th>功率(瓦)</th></tr>");
		for (JSONObject p : curve(c, start.isEmpty() ? 0 : f.parse(start).getTime(),
				end.isEmpty() ? Long.MAX_VALUE : f.parse(end).getTime())) {
			html.append("<tr><td>").append(p.getString("timestamp")).append("</td><td>").append(p.getString("DirectPower"))
					.append("</td></tr>");
		}
		html.append("</table></body></html>");
		return Reply.bytes("text/html;charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The power (W) of a charge every minute since it started, up to its end or now, those whose
	 * second lies between from and to: {timestamp, DirectPower}, ISO times for DC terminals.
	 */
	private List<JSONObject> curve(JSONObject c, long from, long to) {
		List<JSONObject> points = new ArrayList<JSONObject>();
		JSONObject[] st = terminal(c.getString("terminalCode"));
		int w = (int) Math.round(st == null ? 0 : st[1].getDoubleValue("power") * EFFICIENCY * 1000);
		long end = "end".equals(c.getString("state")) ? c.getLongValue("endMillis") : System.currentTimeMillis();
		for (long t = c.getLongValue("startMillis"); t <= end; t += 60000) {
			if (t - t % 1000 < from || t - t % 1000 > to) {
				continue;
			}
			JSONObject point = new JSONObject();
			point.put("timestamp", isDc(st) ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT)
					.format(new java.util.Date(t)) : compact(t));
			point.put("DirectPower", String.valueOf(w));
			points.add(point);
		}
		return points;
	}

	// ---- orders ----

	/** pageNum, itemNumPerPage: one page of the user's ended charges (ChargeRecodeModel in "charges"), newest first. */
	Reply orders(Request req) {
		List<JSONObject> ended = new ArrayList<JSONObject>();
		for (JSONObject c : charges(req.user())) {
			if ("end".equals(c.getString("state"))) {
				ended.add(c);
			}
		}
		ended.sort((x, y) -> Long.compare(y.getLongValue("startMillis"), x.getLongValue("startMillis")));
		int per = Math.max(1, (int) req.number("itemNumPerPage", 20));
		int page = Math.max(1, (int) req.number("pageNum", 1));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int i = (page - 1) * per; i < Math.min(ended.size(), page * per); i++) {
			JSONObject c = ended.get(i);
			JSONObject[] st = terminal(c.getString("terminalCode"));
			JSONObject m = new JSONObject();
			m.put("id", c.getString("id"));
			m.put("chargeDate", c.getString("startTime"));
			m.put("stationName", st == null ? "" : st[0].getString("name"));
			m.put("electricNum", money(c.getDoubleValue("power")));
			m.put("electricMoney", money(c.getDoubleValue("electricMoney")));
			m.put("serviceMoney", money(c.getDoubleValue("serviceMoney")));
			m.put("money", money(c.getDoubleValue("money")));
			m.put("orderFrom", "APP");
			m.put("stopCode", c.getString("stopCode"));
			m.put("stopReason", c.getString("stopReason"));
			m.put("isPostPaid", "Y");
			m.put("orderStateCode", c.getString("orderState"));
			m.put("orderStateName", stateName(c.getString("orderState")));
			m.put("carTypeConfirm", carTypeConfirm(c));
			m.put("isDirectCurrentSubStation", String.valueOf(isDc(st)));
			rows.add(m);
		}
		JSONObject data = new JSONObject();
		data.put("charges", rows);
		data.put("currentPage", page);
		data.put("pageCount", (ended.size() + per - 1) / per);
		data.put("itemCount", ended.size());
		return Reply.ok(data);
	}

	/**
	 * chargeId: one charge (of the session's user, when there is one) as the detail screen reads
	 * it: rangeCharge (the fees of its time range), chargeInfo [ChargeDetialModel], carTypeConfirm.
	 */
	Reply orderDetail(Request req) {
		JSONObject c = first(state.rows("charges", "id", req.param("chargeId")));
		if (c == null || req.user() != null && !req.user().getString("userID").equals(c.getString("userID"))) {
			return Reply.fail("404", "充电订单不存在");
		}
		long end = "end".equals(c.getString("state")) ? c.getLongValue("endMillis") : System.currentTimeMillis();
		settle(c, end);
		JSONObject[] st = terminal(c.getString("terminalCode"));
		JSONObject paid = c.getJSONObject("paid");
		JSONObject d = new JSONObject();
		d.put("orderId", c.getString("id"));
		d.put("orderCode", "CD" + c.getString("id"));
		d.put("orderStateCode", c.getString("orderState"));
		d.put("orderStateName", stateName(c.getString("orderState")));
		d.put("isPostPaid", "Y");
		d.put("stationName", st == null ? "" : st[0].getString("name"));
		d.put("terminalName", st == null ? "" : st[1].getString("name"));
		d.put("terminalCode", c.getString("terminalCode"));
		d.put("parkName", "无");
		d.put("chargeMode", chargeTypeName(c));
		d.put("startTime", c.getString("startTime"));
		d.put("endTime", "end".equals(c.getString("state")) ? c.getString("endTime") : "");
		d.put("chargeTime", c.getString("chargeTime"));
		d.put("electricNum", money(c.getDoubleValue("power")));
		d.put("electircmoney", money(c.getDoubleValue("electricMoney")));
		d.put("sreviceMoney", money(c.getDoubleValue("serviceMoney")));
		d.put("stopCode", c.getString("stopCode") == null ? "" : c.getString("stopCode"));
		d.put("stopReason", c.getString("stopReason") == null ? "" : c.getString("stopReason"));
		d.put("isDirectCurrentSubStation", String.valueOf(isDc(st)));
		for (String k : new String[] {"rechargeAccount", "cardAccount", "couponAccount", "creditAccount",
				"thirdBalanceAccount", "thirdpartyPayMoney"}) {
			d.put(k, money(paid.getDoubleValue(k)));
		}
		d.put("thirdpartyPayType", paid.getString("thirdpartyPayType") == null ? "0" : paid.getString("thirdpartyPayType"));
		d.put("thirdBalanceName", "");
		d.put("companyName", "");
		List<JSONObject> timeCharge = new ArrayList<JSONObject>();
		for (Object range : c.getJSONArray("timeRange")) {
			String[] ends = range.toString().split("-");
			JSONObject t = new JSONObject();
			t.put("startTime", ends[0]);
			t.put("endTime", ends.length > 1 ? ends[1] : "");
			timeCharge.add(t);
		}
		d.put("timeCharge", timeCharge);
		JSONObject range = new JSONObject();
		range.put("rangeTime", c.getString("startTime").substring(11, 16) + "-"
				+ CoreHandlers.time(end).substring(11, 16));
		range.put("electricNum", money(c.getDoubleValue("power")));
		range.put("electricPrice", money(c.getDoubleValue("electricPrice")));
		range.put("electricMoney", money(c.getDoubleValue("electricMoney")));
		range.put("servicePrice", money(c.getDoubleValue("servicePrice")));
		range.put("serviceMoney", money(c.getDoubleValue("serviceMoney")));
		JSONObject info = new JSONObject();
		info.put("rangeCharge", c.getDoubleValue("power") > 0 ? List.of(range) : new ArrayList<JSONObject>());
		info.put("chargeInfo", List.of(d));
		info.put("carTypeConfirm", carTypeConfirm(c));
		return Reply.ok(info);
	}

	/**
	 * billid ('id'), beginTime, endTime: the car types that can charge at the charge's station
	 * (CarSpeculateModel), each with the share of them as its accuracy rate.
	 */
	Reply guessCarModels(Request req) {
		JSONObject c = first(state.rows("charges", "id", req.param("billid").replace("'", "")));
		if (c == null) {
			return Reply.fail("404", "充电订单不存在");
		}
		JSONObject[] st = terminal(c.getString("terminalCode"));
		List<JSONObject> fits = new ArrayList<JSONObject>();
		for (JSONObject car : state.list("carTypes")) {
			if (st != null && CoreHandlers.suits(st[0], car)) {
				fits.add(car);
			}
		}
		List<JSONObject> models = new ArrayList<JSONObject>();
		for (JSONObject car : fits) {
			JSONObject m = new JSONObject();
			m.put("carBrandlName", car.getString("title"));
			m.put("carModelID", car.getString("typeId"));
			m.put("carModelName", car.getString("typeName").substring(car.getString("title").length()).trim());
			m.put("accuracyRate", Math.round(100.0 / fits.size()) + "%");
			models.add(m);
		}
		return Reply.ok(models);
	}

	/** vin, orderID, carTypeID: confirms the car type of one of the user's charges. */
	Reply confirmCarModel(Request req) {
		JSONObject c = ownCharge(req, req.param("orderID"));
		JSONObject car = null;
		for (JSONObject t : state.list("carTypes")) {
			if (t.getString("typeId").equals(req.param("carTypeID"))) {
				car = t;
			}
		}
		if (c == null || car == null) {
			return Reply.fail("404", c == null ? "充电订单不存在" : "车型不存在");
		}
		JSONObject confirm = new JSONObject();
		confirm.put("isConfirmed", "true");
		confirm.put("isAutoConfirm", "false");
		confirm.put("carBrandName", car.getString("title"));
		confirm.put("carTypeName", car.getString("typeName").substring(car.getString("title").length()).trim());
		c.put("carTypeConfirm", confirm);
		if (!req.param("vin").isEmpty()) {
			c.put("vin", req.param("vin"));
		}
		return Reply.ok(null);
	}

	// ---- paying an order ----

	/**
	 * orderId: the order as the payment screen reads it (OrderPayModel), with what is still owed
	 * and, chosen, the usable coupon that takes the most off it.
	 */
	Reply paymentInfo(Request req) {
		JSONObject c = ownCharge(req, req.param("orderId"));
		if (c == null || !"end".equals(c.getString("state"))) {
			return Reply.fail("404", "充电订单不存在");
		}
		JSONObject[] st = terminal(c.getString("terminalCode"));
		JSONObject m = new JSONObject();
		m.put("staID", c.getString("staID"));
		m.put("staName", st == null ? "" : st[0].getString("name"));
		m.put("pillCode", c.getString("terminalCode"));
		m.put("chargeBeginTime", c.getString("startTime"));
		m.put("orderElectricNum", money(c.getDoubleValue("power")));
		m.put("orderAllMoney", money(c.getDoubleValue("money")));
		m.put("orderAllDebt", money(owed(c)));
		m.put("balance", money(balance(req.user()).doubleValue()));
		m.put("hasCredit", "N");
		m.put("creditAvailableMoney", "0.00");
		m.put("companyId", "");
		m.put("companyName", "");
		m.put("thirdBalanceAccountID", "");
		m.put("thirdBalanceAccountName", "");
		JSONObject best = null;
		for (JSONObject cp : usableCoupons(req.user())) {
			if (best == null || Math.min(cp.getDoubleValue("discount"), appliesTo(c, cp.getString("applyTo")))
					> Math.min(best.getDoubleValue("discount"), appliesTo(c, best.getString("applyTo")))) {
				best = cp;
			}
		}
		if (best != null) {
			JSONObject coupon = new JSONObject();
			coupon.put("id", best.getString("id"));
			coupon.put("discount", best.getString("discount"));
			coupon.put("applyTo", best.getString("applyTo"));
			m.put("coupon", coupon);
		}
		boolean cards = !usableCards(req.user()).isEmpty();
		m.put("hasCoupon", best != null ? "Y" : "N");
		m.put("hasCards", cards ? "Y" : "N");
		m.put("hasAvailableCards", cards ? "Y" : "N");
		return Reply.ok(m);
	}

	/**
	 * orderId, cardIds (comma list), couponId, useBalance, useCredit (Y/N): what the coupon, the
	 * vouchers, the balance and a third party would pay of what is owed, with a verifyCode that
	 * the payment must bring back.
	 */
	Reply paymentAmount(Request req) {
		JSONObject c = ownCharge(req, req.param("orderId"));
		if (c == null || !"end".equals(c.getString("state"))) {
			return Reply.fail("404", "充电订单不存在");
		}
		if ("04".equals(c.getString("orderState"))) {
			return Reply.fail("4103", "该订单已经支付");
		}
		JSONObject quote = quote(req.user(), c, req.param("couponId"), CoreHandlers.codes(req.param("cardIds")),
				"Y".equals(req.param("useBalance")));
		if (quote == null) {
			return Reply.fail("400", "优惠券或代金券不可用");
		}
		c.put("quote", quote);
		return Reply.ok(quote);
	}

	/**
	 * JSON body (PayForCharingModel): the choices and the amounts of the last quote with its
	 * verifyCode. Pays the coupon, voucher and balance shares; the order is paid when nothing is
	 * left, else PaymentResult Y with the third party's share, which stays owed here.
	 */
	Reply pay(Request req) {
		JSONObject body = req.json();
		JSONObject c = ownCharge(req, body.getString("orderId"));
		if (c == null || !"end".equals(c.getString("state"))) {
			return Reply.fail("404", "充电订单不存在");
		}
		if ("04".equals(c.getString("orderState"))) {
			return Reply.fail("4103", "该订单已经支付");
		}
		JSONObject quote = c.getJSONObject("quote");
		if (quote == null || !quote.getString("verifyCode").equals(body.getString("verifyCode"))) {
			return Reply.fail("409", "支付金额已变化，请重新确认");
		}
		List<String> cardIds = new ArrayList<String>();
		JSONArray ids = body.getJSONArray("cardIds");
		for (int i = 0; ids != null && i < ids.size(); i++) {
			cardIds.add(ids.getString(i));
		}
		JSONObject now = quote(req.user(), c, body.getString("couponId"), cardIds, "Y".equals(body.getString("useBalance")));
		if (now == null || !now.getString("verifyCode").equals(quote.getString("verifyCode"))) {
			return Reply.fail("409", "支付金额已变化，请重新确认");
		}
		JSONObject paid = c.getJSONObject("paid");
		double coupon = now.getDoubleValue("couponDeductionMoney");
		if (coupon > 0) {
			for (JSONObject cp : state.rows("coupons", "id", body.getString("couponId"))) {
				cp.put("status", "2");
			}
			paid.put("couponAccount", round(paid.getDoubleValue("couponAccount") + coupon));
		}
		double cardLeft = now.getDoubleValue("cardDeductionMoney");
		paid.put("cardAccount", round(paid.getDoubleValue("cardAccount") + cardLeft));
		for (JSONObject card : usableCards(req.user())) {
			if (cardLeft > 0 && cardIds.contains(card.getString("cardCode"))) {
				double take = Math.min(cardLeft, card.getDoubleValue("balance"));
				card.put("balance", money(card.getDoubleValue("balance") - take));
				cardLeft = round(cardLeft - take);
			}
		}
		double fromBalance = now.getDoubleValue("balanceDeductionMoney");
		if (fromBalance > 0) {
			for (JSONObject b : state.rows("balances", "custID", req.user().getString("customerID"))) {
				b.put("balance", money(b.getDoubleValue("balance") - fromBalance));
			}
			JSONObject record = new JSONObject();
			record.put("custID", req.user().getString("customerID"));
			record.put("id", c.getString("id"));
			record.put("typeCode", "02");
			record.put("typeName", "充电消费");
			record.put("money", money(fromBalance));
			record.put("time", System.currentTimeMillis());
			record.put("deposit", false);
			state.table("balanceRecords").add(record);
			paid.put("rechargeAccount", round(paid.getDoubleValue("rechargeAccount") + fromBalance));
		}
		double third = now.getDoubleValue("thirdDeductionMoney");
		c.remove("quote");
		if (third <= 0) {
			c.put("orderState", "04");
		}
		JSONObject result = new JSONObject();
		result.put("PaymentResult", "Y");
		result.put("thirdDeductionMoney", money(third));
		result.put("verifyCode", third > 0 ? verifyCode(c, third) : "");
		return Reply.ok(result);
	}

	/** The shares of what is owed, or null when the coupon or a voucher isn't the user's to use. */
	private JSONObject quote(JSONObject user, JSONObject c, String couponId, List<String> cardIds, boolean useBalance) {
		double left = owed(c);
		double coupon = 0;
		if (couponId != null && !couponId.isEmpty()) {
			JSONObject cp = null;
			for (JSONObject row : usableCoupons(user)) {
				if (row.getString("id").equals(couponId)) {
					cp = row;
				}
			}
			if (cp == null) {
				return null;
			}
			coupon = Math.min(left, Math.min(cp.getDoubleValue("discount"), appliesTo(c, cp.getString("applyTo"))));
			left = round(left - coupon);
		}
		double cards = 0;
		for (String id : cardIds) {
			JSONObject card = null;
			for (JSONObject row : usableCards(user)) {
				if (row.getString("cardCode").equals(id)) {
					card = row;
				}
			}
			if (card == null) {
				return null;
			}
			double take = Math.min(left, Math.min(card.getDoubleValue("balance"), appliesTo(c, card.getString("applyTo"))));
			cards = round(cards + take);
			left = round(left - take);
		}
		double fromBalance = useBalance ? Math.max(0, Math.min(left, balance(user).doubleValue())) : 0;
		left = round(left - fromBalance);
		JSONObject q = new JSONObject();
		q.put("couponDeductionMoney", money(coupon));
		q.put("cardDeductionMoney", money(cards));
		q.put("balanceDeductionMoney", money(fromBalance));
		q.put("creditDeductionMoney", "0.00");
		q.put("thirdDeductionMoney", money(left));
		q.put("verifyCode", verifyCode(c, coupon, cards, fromBalance, left));
		return q;
	}

	/** The fee a coupon or voucher can pay: electricity, service or both. */
	private static double appliesTo(JSONObject c, String applyTo) {
		if ("electric".equals(applyTo)) {
			return c.getDoubleValue("electricMoney");
		}
		if ("service".equals(applyTo)) {
			return c.getDoubleValue("serviceMoney");
		}
		return c.getDoubleValue("money");
	}

	/** A code that changes with the order and the amounts, so a stale quote can't be paid. */
	private static String verifyCode(JSONObject c, double... amounts) {
		StringBuilder sb = new StringBuilder(c.getString("id"));
		for (double a : amounts) {
			sb.append('|').append(money(a));
		}
		sb.append('|').append(money(owed(c)));
		return UUID.nameUUIDFromBytes(sb.toString().getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
	}

	private static double owed(JSONObject c) {
		JSONObject paid = c.getJSONObject("paid");
		double sum = 0;
		for (String k : new String[] {"rechargeAccount", "cardAccount", "couponAccount", "creditAccount",
				"thirdBalanceAccount", "thirdpartyPayMoney"}) {
			sum += paid.getDoubleValue(k);
		}
		return Math.max(0, round(c.getDoubleValue("money") - sum));
	}

	private BigDecimal balance(JSONObject user) {
		for (JSONObject b : state.rows("balances", "custID", user.getString("customerID"))) {
			return new BigDecimal(b.getString("balance"));
		}
		return BigDecimal.ZERO;
	}

	/** The user's unused coupons that haven't expired (WalletHandlers' "coupons"). */
	private List<JSONObject> usableCoupons(JSONObject user) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject c : state.rows("coupons", "userID", user.getString("userID"))) {
			if ("1".equals(c.getString("status"))
					&& (!c.containsKey("expiresAt") || c.getLongValue("expiresAt") >= System.currentTimeMillis())) {
				l.add(c);
			}
		}
		return l;
	}

	/** The user's bound vouchers with money left that haven't expired (WalletHandlers' "voucherCards"). */
	private List<JSONObject> usableCards(JSONObject user) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject card : state.rows("voucherCards", "userID", user.getString("userID"))) {
			if (card.containsKey("balance") && card.getDoubleValue("balance") > 0
					&& card.getLongValue("expiresAt") >= System.currentTimeMillis()) {
				l.add(card);
			}
		}
		return l;
	}

	// ---- reservations ----

	/**
	 * terminalCode, startTime and endTime (yyyyMMddHHmm): reserves a shared personal pile (table
	 * "piles") for that time; the owner answers it.
	 */
	Reply reserve(Request req) {
		JSONObject pile = first(state.rows("piles", "terminalCode", req.param("terminalCode")));
		if (pile == null) {
			return Reply.fail("404", "该终端不可预约");
		}
		if (pile.getString("ownerID").equals(req.user().getString("userID"))) {
			return Reply.fail("400", "不能预约自己的充电桩");
		}
		SimpleDateFormat in = new SimpleDateFormat("yyyyMMddHHmm", Locale.ROOT);
		SimpleDateFormat out = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.ROOT);
		long start, end;
		try {
			start = in.parse(req.param("startTime")).getTime();
			end = in.parse(req.param("endTime")).getTime();
		} catch (ParseException e) {
			return Reply.fail("400", "预约时间不正确");
		}
		if (start < System.currentTimeMillis() - 60000 || end <= start) {
			return Reply.fail("400", "预约时间不正确");
		}
		JSONObject user = req.user();
		JSONObject r = new JSONObject();
		r.put("orderId", "R" + state.nextId());
		r.put("pileOwnerID", pile.getString("ownerID"));
		r.put("orderUserId", user.getString("userID"));
		r.put("orderUserName", user.getString("alias"));
		r.put("orderUserHeadImg", user.getString("headImg"));
		r.put("orderUserMobile", user.getString("mobile"));
		r.put("stationName", pile.getString("stationName"));
		r.put("terminalCode", pile.getString("terminalCode"));
		r.put("startTime", out.format(start));
		r.put("endTime", out.format(end));
		r.put("stateCode", "01");
		r.put("orderDealDesc", "");
		r.put("isTerminalOwnerCancel", "false");
		state.table("reservations").add(r);
		return Reply.ok(null);
	}

	/** itemNumPerPage, pageNum, orderState ("" for all): one page of the user's own reservations (ChargingAppointmentModel). */
	Reply reservations(Request req) {
		String wanted = req.param("orderState");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject r : state.rows("reservations", "orderUserId", req.user().getString("userID"))) {
			if (wanted.isEmpty() || wanted.equals(r.getString("stateCode"))) {
				found.add(r);
			}
		}
		found.sort((x, y) -> y.getString("startTime").compareTo(x.getString("startTime")));
		int per = Math.max(1, (int) req.number("itemNumPerPage", 20));
		int page = Math.max(1, (int) req.number("pageNum", 1));
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (int i = (page - 1) * per; i < Math.min(found.size(), page * per); i++) {
			items.add(appointment(found.get(i)));
		}
		JSONObject data = new JSONObject();
		data.put("items", items);
		data.put("currentPage", page);
		data.put("pageCount", (found.size() + per - 1) / per);
		data.put("itemCount", found.size());
		return Reply.ok(data);
	}

	private JSONObject appointment(JSONObject r) {
		JSONObject pile = first(state.rows("piles", "terminalCode", r.getString("terminalCode")));
		JSONObject owner = state.userById(r.getString("pileOwnerID"));
		JSONObject details = pile == null ? null : pile.getJSONObject("details");
		JSONObject m = new JSONObject();
		for (String k : new String[] {"orderId", "stateCode", "orderDealDesc", "startTime", "endTime", "terminalCode",
				"stationName"}) {
			m.put(k, r.getString(k));
		}
		m.put("stateName", "01".equals(r.getString("stateCode")) ? "等待桩主确认" : "02".equals(r.getString("stateCode"))
				? "预约成功" : "03".equals(r.getString("stateCode")) ? "预约失败" : "04".equals(r.getString("stateCode"))
				? "预约已取消" : "预约超时");
		m.put("canCancel", "01".equals(r.getString("stateCode")) || "02".equals(r.getString("stateCode")));
		m.put("isTerminalOwnerCancel", "true".equals(r.getString("isTerminalOwnerCancel")));
		// A pile bound by its platform serial number (PilesHandlers' "teldTerminal") starts from the app.
		m.put("teldStation", details != null && "1".equals(details.getString("teldTerminal")));
		m.put("stationId", pile == null ? "" : pile.getString("stationID"));
		m.put("stationAddress", pile == null ? "" : pile.getString("stationAddress"));
		m.put("stationImg", pile == null ? "" : pile.getString("stationImgDefault"));
		m.put("stationlat", details == null ? "" : details.getString("lat"));
		m.put("stationlng", details == null ? "" : details.getString("lng"));
		m.put("linkTel", details != null && details.getString("linkManTel") != null ? details.getString("linkManTel")
				: owner == null ? "" : owner.getString("mobile"));
		m.put("stationOwnerUserID", r.getString("pileOwnerID"));
		m.put("stationOwnerNickName", owner == null ? "" : owner.getString("alias"));
		m.put("stationOwnerHeadImg", owner == null ? "" : owner.getString("headImg"));
		return m;
	}

	/** Type, Content: an operation the app reports (share, call...), kept in table "operations". */
	Reply operationLog(Request req) {
		JSONObject row = new JSONObject();
		row.put("module", req.module);
		row.put("type", req.param("Type"));
		row.put("content", req.param("Content"));
		row.put("staID", req.param("StaID"));
		row.put("userID", req.user() == null ? "" : req.user().getString("userID"));
		row.put("time", System.currentTimeMillis());
		state.table("operations").add(row);
		return Reply.ok(null);
	}

	// ---- helpers ----

	/** Brings a charge's energy, fees and time up to the given moment (its end, once ended). */
	private void settle(JSONObject c, long until) {
		if ("end".equals(c.getString("state"))) {
			return;
		}
		JSONObject[] st = terminal(c.getString("terminalCode"));
		double hours = Math.max(0, until - c.getLongValue("startMillis")) / 3600000.0;
		double kwh = round(Math.min(BATTERY, (st == null ? 0 : st[1].getDoubleValue("power")) * EFFICIENCY * hours));
		double electric = round(kwh * c.getDoubleValue("electricPrice"));
		double service = round(kwh * c.getDoubleValue("servicePrice"));
		c.put("power", kwh);
		c.put("electricMoney", electric);
		c.put("serviceMoney", service);
		c.put("money", round(electric + service));
		long minutes = Math.max(0, until - c.getLongValue("startMillis")) / 60000;
		c.put("chargeTime", (minutes / 60) + "小时" + (minutes % 60) + "分钟");
	}

	/** A charge in progress as the charging screen reads it (ChargingStationModel). */
	private JSONObject chargingModel(JSONObject c, long now) {
		settle(c, now);
		JSONObject[] st = terminal(c.getString("terminalCode"));
		boolean dc = isDc(st);
		double kw = st == null ? 0 : st[1].getDoubleValue("power") * EFFICIENCY;
		double voltage = dc ? 400 : 220;
		double soc = Math.min(100, START_SOC + c.getDoubleValue("power") / BATTERY * 100);
		JSONObject m = new JSONObject();
		m.put("chargeId", c.getString("id"));
		m.put("terminalCode", c.getString("terminalCode"));
		m.put("terminalName", st == null ? "" : st[1].getString("name"));
		m.put("stationName", st == null ? "" : st[0].getString("name"));
		m.put("lat", st == null ? "" : st[0].getString("lat"));
		m.put("lng", st == null ? "" : st[0].getString("lng"));
		m.put("parkCar", "");
		m.put("terminalStateCode", "01");
		m.put("terminalStateName", "充电中");
		m.put("chargeTypeCode", st == null ? "" : st[1].getString("chargeType"));
		m.put("chargeTypeName", chargeTypeName(c));
		m.put("timeRange", c.getJSONArray("timeRange"));
		m.put("chargeElectric", money(c.getDoubleValue("power")));
		m.put("electricNum", money(c.getDoubleValue("power")));
		m.put("electricMoney", money(c.getDoubleValue("electricMoney")));
		m.put("serviceMoney", money(c.getDoubleValue("serviceMoney")));
		m.put("chargeTime", c.getString("chargeTime"));
		m.put("voltage", String.valueOf((int) voltage));
		m.put("galvanic", String.format(Locale.ROOT, "%.1f", kw * 1000 / voltage));
		m.put("power", String.valueOf(Math.round(kw * 1000)));
		m.put("isGetSoc", dc ? "Y" : "N");
		m.put("soc", String.valueOf((int) soc));
		long left = kw <= 0 ? 0 : Math.round((100 - soc) / 100 * BATTERY / kw * 60);
		m.put("chargingLastTime", (left / 60) + ":" + (left % 60));
		m.put("isHangOrder", "false");
		// "SH" for a charge that a test put in the Shanghai data centre.
		m.put("dataCenterLocation", c.getString("dataCenterLocation") == null ? "" : c.getString("dataCenterLocation"));
		m.put("startTime", compact(c.getLongValue("startMillis")));
		return m;
	}

	private static String chargeTypeName(JSONObject c) {
		return "timer".equals(c.getString("mode")) ? "定时充" : "economic".equals(c.getString("mode")) ? "经济充" : "立即充";
	}

	private static JSONObject carTypeConfirm(JSONObject c) {
		JSONObject confirm = c.getJSONObject("carTypeConfirm");
		if (confirm == null) {
			confirm = new JSONObject();
			confirm.put("isConfirmed", "false");
			confirm.put("isAutoConfirm", "false");
			confirm.put("carBrandName", "");
			confirm.put("carTypeName", "");
		}
		return confirm;
	}

	private List<JSONObject> charges(JSONObject user) {
		return state.rows("charges", "userID", user.getString("userID"));
	}

	private JSONObject ownCharge(Request req, String id) {
		for (JSONObject c : charges(req.user())) {
			if (c.getString("id").equals(id)) {
				return c;
			}
		}
		return null;
	}

	/** The station and the terminal with that code, or null. */
	private JSONObject[] terminal(String code) {
		for (JSONObject s : state.stations()) {
			for (JSONObject t : CoreHandlers.terminals(s)) {
				if (t.getString("code").equals(code)) {
					return new JSONObject[] {s, t};
				}
			}
		}
		return null;
	}

	private static boolean isDc(JSONObject[] st) {
		return st != null && "01".equals(st[1].getString("chargeType"));
	}

	private static String stateName(String code) {
		for (String[] s : ORDER_STATES) {
			if (s[0].equals(code)) {
				return s[1];
			}
		}
		return "";
	}

	/** The charge ID that the app sent AES-encrypted (with key and iv) and quoted, or null. */
	private static String decryptBillId(String billID, String key, String iv) {
		if (billID == null || billID.isEmpty()) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
					new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
			return new String(cipher.doFinal(Base64.getMimeDecoder().decode(billID)), StandardCharsets.UTF_8)
					.replace("'", "");
		} catch (Exception e) {
			return null;
		}
	}

	private static String compact(long millis) {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new java.util.Date(millis));
	}

	private static JSONObject first(List<JSONObject> rows) {
		return rows.isEmpty() ? null : rows.get(0);
	}

	private static double round(double v) {
		return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}

	private static String money(double v) {
		return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
