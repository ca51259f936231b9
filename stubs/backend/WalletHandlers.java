/*
 * Part of the stand-in for the app's backend (see Backend): the modules that the wallet screens
 * call (balance and deposit records, recharge and refund details, deposit refund, coupons and
 * vouchers with their counts and binding, the coupons and vouchers an order can use, company and
 * third-party accounts, and the pay center that opens a bill for WeChat, Alipay or UnionPay).
 * Tables: "balances" (custID, balance; see CoreHandlers), "balanceRecords" (custID, id, typeCode
 * 01 recharge, 02 charge, 03 refund, 04 deposit; typeName, money, time in millis, deposit true for
 * deposit records), "payBills" (id, custID, channel, amount, orderType, status, time), "deposits"
 * (custID, money, paid, frozen), "refunds" (id, custID, money, stateCode, time), "voucherCards"
 * (cardCode, verification, money, applyTo, limitCondition, validDays; once bound also userID or
 * companyID, balance, expiresAt), "coupons" (userID, companyId, id, discount, applyTo, status 1
 * unused, 2 used, 3 expired), "companyAccounts" (userID, companyId, companyName, balance,
 * hasCredit, creditAllMoney, creditAvailableMoney) and "thirdBalances" (userID, accountName,
 * balance, limitDesc). The seeded user's rows come from data.json's "tables" (State). Nobody can
 * pay here: every bill stays unpaid, so no balance or deposit is credited through the pay center.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import backend.Backend.Access;

public final class WalletHandlers implements Backend.Part {
	private static final long DAY = 24L * 3600 * 1000;
	private State state;

	@Override
	public void register(Backend b) {
		state = b.state;
		state.seeds.add(this::issueVoucherCards);
		issueVoucherCards();
		b.module("chargeList/BalanceV3", Access.SESSION, this::balanceRecords);
		b.module("chargeInfo/BalanceV3", Access.SESSION, this::rechargeDetails);
		b.module("refundInfo/BalanceV3", Access.SESSION, this::refundDetails);
		b.module("ApplyRefundDeposit/BalanceV3", Access.SESSION, this::applyRefundDeposit);
		b.module("GetCharg/UserV2", Access.SESSION, this::recharges);
		b.module("GetThirdBalanceAccountList/AccountV2", Access.SESSION, this::thirdBalances);
		b.module("GetBusUnitAccount/AccountV2", Access.SESSION, this::companyAccounts);
		b.module("PostInsertVoucher/AccountV2", Access.SESSION, this::bindVoucher);
		b.module("PostInsertBusUnitVoucher/AccountV2", Access.SESSION, this::bindVoucher);
		b.module("GetVoucherCountByType/AccountV3", Access.SESSION, this::voucherCounts);
		b.module("GetVoucherList/AccountV2", Access.SESSION, this::vouchers);
		b.module("GetCompanyVoucherList/AccountV2", Access.SESSION, this::vouchers);
		b.module("GetCouponCountByType/AccountV3", Access.SESSION, this::couponCounts);
		b.module("GetCustCoupon/AccountV2", Access.SESSION, this::coupons);
		b.module("GetCouponForVoucher/AccountV2", Access.SESSION, this::orderCoupons);
		b.module("GetVoucherForCoupon/AccountV2", Access.SESSION, this::orderVouchers);
		b.module("invoke?SID=BossRRC-IRRCRechargeBizSG-PersonRechargeViaThirdPay", Access.SESSION, this::openBill);
		b.module("v1/pay/returnnotify", Access.SESSION, this::payNotify);
	}

	/** The voucher cards that have been handed out and can be bound with their activation code. */
	private void issueVoucherCards() {
		Object[][] cards = {{"TD100001", "382615", "50.00", "electricAndService", "单笔订单满20元可用", 90},
				{"TD100002", "594027", "20.00", "electric", "仅限充电电费", 30},
				{"TD100003", "716248", "100.00", "service", "单笔订单满50元可用", 180}};
		for (Object[] c : cards) {
			JSONObject card = new JSONObject();
			card.put("cardCode", c[0]);
			card.put("verification", c[1]);
			card.put("money", c[2]);
			card.put("applyTo", c[3]);
			JSONArray limits = new JSONArray();
			limits.add(c[4]);
			card.put("limitCondition", limits);
			card.put("validDays", c[5]);
			state.table("voucherCards").add(card);
		}
	}

	private String custID(Request req) {
		return req.user().getString("customerID");
	}

	private String userID(Request req) {
		return req.user().getString("userID");
	}

	/**
	 * type: 00 recharges, 01 balance records, 02 deposit records; timeRange: 1, 2, 3 for the last
	 * 1, 3, 6 months, 4 for all; pageNum, itemNumPerPage. Newest first, as BalanceRecordInfo.
	 */
	Reply balanceRecords(Request req) {
		String type = req.param("type");
		int months = new int[] {1, 1, 3, 6, 0}[Math.max(0, Math.min(4, (int) req.number("timeRange", 4)))];
		Calendar from = Calendar.getInstance();
		from.add(Calendar.MONTH, -months);
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject r : state.rows("balanceRecords", "custID", custID(req))) {
			boolean deposit = r.getBooleanValue("deposit");
			if (type.equals("02") != deposit || type.equals("00") && !"01".equals(r.getString("typeCode"))) {
				continue;
			}
			if (months > 0 && r.getLongValue("time") < from.getTimeInMillis()) {
				continue;
			}
			JSONObject item = new JSONObject();
			item.put("id", r.getString("id"));
			item.put("typeCode", r.getString("typeCode"));
			item.put("typeName", r.getString("typeName"));
			item.put("money", r.getString("money"));
			boolean in = "01".equals(r.getString("typeCode")) || "03".equals(r.getString("typeCode"));
			item.put("moneyDesc", (in ? "+" : "-") + r.getString("money"));
			item.put("chargeStateCode", "02");
			item.put("chargeStateName", "成功");
			item.put("operateTime", CoreHandlers.time(r.getLongValue("time")));
			item.put("operateMonth", new java.text.SimpleDateFormat("yyyy年MM月", Locale.ROOT).format(r.getLongValue("time")));
			items.add(0, item);
		}
		return Reply.ok(page(items, req, "items"));
	}

	/** Id: a recharge record. Its details (RechargeDetailsInfo) from the bill that paid it. */
	Reply rechargeDetails(Request req) {
		for (JSONObject r : state.rows("balanceRecords", "custID", custID(req))) {
			if (r.getString("id").equals(req.param("Id")) && "01".equals(r.getString("typeCode"))) {
				JSONObject d = new JSONObject();
				d.put("money", r.getString("money"));
				d.put("chargeStateName", "充值成功");
				d.put("chargeToType", "00");
				d.put("operateTime", CoreHandlers.time(r.getLongValue("time")));
				d.put("chargeTypeName", channelName(r.getString("channel")));
				d.put("oderCode", r.getString("billID"));
				d.put("transactionCode", r.getString("transactionCode"));
				return Reply.ok(d);
			}
		}
		return Reply.fail("404", "充值记录不存在");
	}

	/** Id: a refund. Its state (PayBackInfo). */
	Reply refundDetails(Request req) {
		for (JSONObject r : state.rows("refunds", "custID", custID(req))) {
			if (r.getString("id").equals(req.param("Id"))) {
				JSONObject d = new JSONObject();
				d.put("money", r.getString("money"));
				d.put("stateCode", r.getString("stateCode"));
				d.put("refundCreateTime", CoreHandlers.time(r.getLongValue("time")));
				d.put("oderCode", r.getString("id"));
				return Reply.ok(d);
			}
		}
		return Reply.fail("404", "退款记录不存在");
	}

	/** Starts the refund of a paid deposit: the deposit is frozen until the refund is done. */
	Reply applyRefundDeposit(Request req) {
		for (JSONObject d : state.rows("deposits", "custID", custID(req))) {
			if (d.getBooleanValue("paid") && !d.getBooleanValue("frozen")) {
				d.put("frozen", true);
				long now = System.currentTimeMillis();
				JSONObject refund = new JSONObject();
				refund.put("id", state.nextId());
				refund.put("custID", custID(req));
				refund.put("money", d.getString("money"));
				refund.put("stateCode", "01");
				refund.put("time", now);
				state.table("refunds").add(refund);
				JSONObject record = new JSONObject();
				record.put("custID", custID(req));
				record.put("id", refund.getString("id"));
				record.put("typeCode", "03");
				record.put("typeName", "退押金");
				record.put("money", d.getString("money"));
				record.put("time", now);
				record.put("deposit", true);
				state.table("balanceRecords").add(record);
				return Reply.ok(null);
			}
			if (d.getBooleanValue("frozen")) {
				return Reply.fail("409", "押金正在退款中");
			}
		}
		return Reply.fail("409", "您还未交押金");
	}

	/** pageNum, itemNumPerPage. The user's bills at the pay center, newest first, as AccountRecord. */
	Reply recharges(Request req) {
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject bill : state.rows("payBills", "custID", custID(req))) {
			JSONObject r = new JSONObject();
			r.put("rechargeChannel", channelName(bill.getString("channel")));
			r.put("money", bill.getString("amount"));
			r.put("state", "paid".equals(bill.getString("status")) ? "充值成功" : "未支付");
			r.put("rechargeTime", CoreHandlers.time(bill.getLongValue("time")));
			items.add(0, r);
		}
		return Reply.ok(page(items, req, "recharges"));
	}

	/** The user's third-party accounts (ThirdBalanceModel). */
	Reply thirdBalances(Request req) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject a : state.rows("thirdBalances", "userID", userID(req))) {
			JSONObject m = new JSONObject();
			m.put("accountName", a.getString("accountName"));
			m.put("balance", a.getString("balance"));
			m.put("limitDesc", a.getJSONArray("limitDesc"));
			list.add(m);
		}
		return Reply.ok(list);
	}

	/** The companies that pay for the user (EnterpriseAccount), with their usable vouchers and coupons. */
	Reply companyAccounts(Request req) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject a : state.rows("companyAccounts", "userID", userID(req))) {
			JSONObject m = new JSONObject();
			for (String k : new String[] {"companyId", "companyName", "balance", "hasCredit", "creditAllMoney",
					"creditAvailableMoney"}) {
				m.put(k, a.getString(k));
			}
			m.put("cardNum", String.valueOf(countCards(cardsOf(null, a.getString("companyId")), "1")));
			int coupons = 0;
			for (JSONObject c : state.rows("coupons", "companyId", a.getString("companyId"))) {
				if ("1".equals(couponStatus(c))) {
					coupons++;
				}
			}
			m.put("couponNum", String.valueOf(coupons));
			list.add(m);
		}
		JSONObject data = new JSONObject();
		data.put("companyAccounts", list);
		return Reply.ok(data);
	}

	/**
	 * cardCode, Verification (the activation code), companyUserID for a company's voucher. Binds
	 * a handed-out card that nobody has bound yet; its balance is its face value.
	 */
	Reply bindVoucher(Request req) {
		for (JSONObject card : state.table("voucherCards")) {
			if (!card.getString("cardCode").equalsIgnoreCase(req.param("cardCode").trim())) {
				continue;
			}
			if (!card.getString("verification").equals(req.param("Verification").trim())) {
				return Reply.fail("403", "激活码不正确");
			}
			if (card.containsKey("balance")) {
				return Reply.fail("409", "该代金券已被绑定");
			}
			if (req.param("companyUserID").isEmpty()) {
				card.put("userID", userID(req));
			} else {
				card.put("companyID", req.param("companyUserID"));
			}
			card.put("balance", card.getString("money"));
			card.put("boundAt", System.currentTimeMillis());
			card.put("expiresAt", System.currentTimeMillis() + card.getLongValue("validDays") * DAY);
			return Reply.ok(null);
		}
		return Reply.fail("404", "代金券编号不存在");
	}

	/** companyID: a company's vouchers, else the user's. Counts by state (MyVoucherNumModel). */
	Reply voucherCounts(Request req) {
		List<JSONObject> cards = cardsOf(req, req.param("companyID"));
		JSONObject n = new JSONObject();
		n.put("availableNum", String.valueOf(countCards(cards, "1")));
		n.put("usedNum", String.valueOf(countCards(cards, "2")));
		n.put("outOfDateNum", String.valueOf(countCards(cards, "3")));
		return Reply.ok(n);
	}

	/** cardType: 1 usable, 2 used up, 3 expired; companyUserID; pageNum, itemNumPerPage. As MyCoupons. */
	Reply vouchers(Request req) {
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject card : cardsOf(req, req.param("companyUserID"))) {
			if (cardStatus(card).equals(req.param("cardType"))) {
				JSONObject m = voucher(card);
				m.put("desc", "代金券编号 " + card.getString("cardCode"));
				items.add(m);
			}
		}
		return Reply.ok(page(items, req, "cards"));
	}

	/** companyID: a company's coupons, else the user's. Counts by state (MyCouponsNumModel). */
	Reply couponCounts(Request req) {
		int[] n = new int[4];
		for (JSONObject c : couponsOf(req, req.param("companyID"))) {
			n[Integer.parseInt(couponStatus(c))]++;
		}
		JSONObject m = new JSONObject();
		m.put("availableNum", String.valueOf(n[1]));
		m.put("usedNum", String.valueOf(n[2]));
		m.put("outOfDateNum", String.valueOf(n[3]));
		return Reply.ok(m);
	}

	/** couponType 1, 2 or 3; companyId; pageNum, itemNumPerPage. As CouponsModel. */
	Reply coupons(Request req) {
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject c : couponsOf(req, req.param("companyId"))) {
			if (couponStatus(c).equals(req.param("couponType"))) {
				items.add(coupon(c));
			}
		}
		return Reply.ok(page(items, req, "coupons"));
	}

	/** type 1: the unused coupons an order can take, 2: the others; companyId. A list of CouponsModel. */
	Reply orderCoupons(Request req) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject c : couponsOf(req, req.param("companyId"))) {
			if ("1".equals(couponStatus(c)) == "1".equals(req.param("type"))) {
				list.add(coupon(c));
			}
		}
		return Reply.ok(list);
	}

	/**
	 * type 1: the vouchers an order can take, 2: the used-up or expired ones with the reason;
	 * companyId. A list of UseCoupon.
	 */
	Reply orderVouchers(Request req) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject card : cardsOf(req, req.param("companyId"))) {
			String status = cardStatus(card);
			if ("1".equals(status) != "1".equals(req.param("type"))) {
				continue;
			}
			JSONObject m = voucher(card);
			m.put("cardID", card.getString("cardCode"));
			m.put("notUseReason", "2".equals(status) ? "余额已用完" : "3".equals(status) ? "已过期" : "");
			m.put("sort", list.size());
			list.add(m);
		}
		return Reply.ok(list);
	}

	/**
	 * mchChargeApi, channel (WX_APP, ALI_APP or UN_WAP), amount, extra (ordertype...). Opens an
	 * unpaid bill and answers the channel's payment request in the pay center's own form
	 * (respCode, respMsg, respValue, extraData), not in the API's usual one. The app unescapes
	 * every \" of the answer before reading it, so nested values go as objects, and text values
	 * hold no double quotes.
	 */
	Reply openBill(Request req) {
		JSONObject reply = new JSONObject();
		BigDecimal amount;
		try {
			amount = new BigDecimal(req.param("amount")).setScale(2, java.math.RoundingMode.UNNECESSARY);
		} catch (RuntimeException e) {
			amount = BigDecimal.ZERO;
		}
		String channel = req.param("channel");
		if (amount.signum() <= 0 || channelName(channel).isEmpty()) {
			reply.put("respCode", "1");
			reply.put("respMsg", amount.signum() <= 0 ? "支付金额不正确" : "不支持的支付方式");
			return Reply.json(reply);
		}
		JSONObject extra = req.param("extra").isEmpty() ? new JSONObject() : JSONObject.parseObject(req.param("extra"));
		JSONObject bill = new JSONObject();
		bill.put("id", "PC" + state.nextId());
		bill.put("custID", custID(req));
		bill.put("channel", channel);
		bill.put("amount", amount.toPlainString());
		bill.put("orderType", extra.getString("ordertype"));
		bill.put("status", "unpaid");
		bill.put("time", System.currentTimeMillis());
		state.table("payBills").add(bill);
		Object value;
		if (channel.equals("WX_APP")) {
			JSONObject wx = new JSONObject();
			wx.put("appid", "");
			wx.put("partnerid", "");
			wx.put("prepayid", bill.getString("id"));
			wx.put("noncestr", md5(bill.getString("id") + bill.getLongValue("time")).substring(0, 16));
			wx.put("timestamp", String.valueOf(bill.getLongValue("time") / 1000));
			wx.put("package", "Sign=WXPay");
			wx.put("sign", md5(wx.toJSONString()).toUpperCase(Locale.ROOT));
			value = wx;
		} else if (channel.equals("ALI_APP")) {
			value = "out_trade_no=" + bill.getString("id") + "&total_fee=" + bill.getString("amount") + "&subject=充值";
		} else {
			value = "<html><body><p>订单 " + bill.getString("id") + "</p><p>金额 " + bill.getString("amount")
					+ " 元</p></body></html>";
		}
		JSONObject data = new JSONObject();
		data.put("PayCenterBillID", bill.getString("id"));
		reply.put("respCode", "0");
		reply.put("respMsg", "");
		reply.put("respValue", value);
		reply.put("extraData", data);
		return Reply.json(reply);
	}

	/**
	 * JSON PayCenterBillID, Status (2 paid, 3 failed, 4 cancelled), Timespan, Sign: what the app
	 * was told by the payment channel. Kept on the bill; a bill is paid only when the channel
	 * itself confirms it, which no channel can do here.
	 */
	Reply payNotify(Request req) {
		for (JSONObject bill : state.rows("payBills", "id", req.param("PayCenterBillID"))) {
			if (bill.getString("custID").equals(custID(req))) {
				bill.put("appReportedStatus", req.param("Status"));
				return Reply.ok(null);
			}
		}
		return Reply.fail("404", "账单不存在");
	}

	/** A company's bound cards when companyID is given, else the request user's. */
	private List<JSONObject> cardsOf(Request req, String companyID) {
		List<JSONObject> cards = new ArrayList<JSONObject>();
		for (JSONObject card : state.table("voucherCards")) {
			if (!card.containsKey("balance")) {
				continue;
			}
			if (companyID != null && !companyID.isEmpty() ? companyID.equals(card.getString("companyID"))
					: req != null && userID(req).equals(card.getString("userID"))) {
				cards.add(card);
			}
		}
		return cards;
	}

	/** 1 usable, 2 used up, 3 expired. */
	private static String cardStatus(JSONObject card) {
		if (card.getLongValue("expiresAt") < System.currentTimeMillis()) {
			return "3";
		}
		return new BigDecimal(card.getString("balance")).signum() > 0 ? "1" : "2";
	}

	private static int countCards(List<JSONObject> cards, String status) {
		int n = 0;
		for (JSONObject card : cards) {
			if (cardStatus(card).equals(status)) {
				n++;
			}
		}
		return n;
	}

	private static JSONObject voucher(JSONObject card) {
		JSONObject m = new JSONObject();
		m.put("balance", card.getString("balance"));
		m.put("money", card.getString("money"));
		m.put("applyTo", card.getString("applyTo"));
		m.put("limitCondition", card.getJSONArray("limitCondition"));
		m.put("timeRange", CoreHandlers.time(card.getLongValue("boundAt")).substring(0, 10) + "至"
				+ CoreHandlers.time(card.getLongValue("expiresAt")).substring(0, 10));
		return m;
	}

	private List<JSONObject> couponsOf(Request req, String companyId) {
		return companyId != null && !companyId.isEmpty() ? state.rows("coupons", "companyId", companyId)
				: state.rows("coupons", "userID", userID(req));
	}

	/** A coupon's status, "3" once it is past its expiresAt even if never used. */
	private static String couponStatus(JSONObject c) {
		if ("1".equals(c.getString("status")) && c.containsKey("expiresAt")
				&& c.getLongValue("expiresAt") < System.currentTimeMillis()) {
			return "3";
		}
		return c.getString("status");
	}

	private static JSONObject coupon(JSONObject c) {
		JSONObject m = new JSONObject();
		m.put("id", c.getString("id"));
		m.put("discount", c.getString("discount"));
		m.put("applyTo", c.getString("applyTo"));
		return m;
	}

	/** One page of the list under key, with pageCount, itemCount and currentPage. */
	private static JSONObject page(List<JSONObject> items, Request req, String key) {
		int size = Math.max(1, (int) req.number("itemNumPerPage", 20));
		int num = Math.max(1, (int) req.number("pageNum", 1));
		JSONObject data = new JSONObject();
		data.put("pageCount", String.valueOf((items.size() + size - 1) / size));
		data.put("itemCount", String.valueOf(items.size()));
		data.put("currentPage", String.valueOf(num));
		data.put(key, items.subList(Math.min(items.size(), (num - 1) * size), Math.min(items.size(), num * size)));
		return data;
	}

	private static String channelName(String channel) {
		if ("WX_APP".equals(channel)) {
			return "微信支付";
		} else if ("ALI_APP".equals(channel)) {
			return "支付宝";
		} else if ("UN_WAP".equals(channel)) {
			return "银联";
		}
		return "";
	}

	private static String md5(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte x : d) {
				sb.append(String.format("%02x", x & 0xff));
			}
			return sb.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
