/*
 * Part of the stand-in for the app's backend (see Backend): the modules of the car screens (car
 * brands and types, the cars that charge at a station, car certification: submit, detail, delete;
 * a certified car's telematics and charges). A user's cars are kept in the user's "cars" list in
 * the MyCarListModel shape (CoreHandlers answers the list itself). A car's charges are the rows of
 * table "charges" with its vin (power in kWh, money in yuan, endTime "yyyy-MM-dd HH:mm:ss"); its
 * trips the rows of table "carTrips" (vin, date "yyyy-MM-dd", distance km, power kWh, minutes).
 * Certified vins are kept in table "carCerts" (vin, userID, carID).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.Backend.Access;

public final class CarsHandlers implements Backend.Part {
	/** The first character of each pinyin initial A..Z in Chinese collation ("" where none begins). */
	private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";
	private static final String INITIAL_CHARS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
	private static final String IMG = "https://baseapi.evcharge.example/img/";

	private State state;

	@Override
	public void register(Backend b) {
		state = b.state;
		b.module("GetCarBrand/VehiclesV2", Access.NONE, this::brands);
		b.module("GetVehiclesInfoBySta/StaV3", Access.OPTIONAL, this::stationCars);
		b.module("invoke?SID=ATMSSG-SaveCarCertification", Access.SESSION, this::saveCar);
		b.module("invoke?SID=ATMSSG-GetCarCertificationDetailByID", Access.SESSION, this::carDetail);
		b.module("invoke?SID=ATMSSG-DeleteCarCertificationByID", Access.SESSION, this::deleteCar);
		b.module("WebAPI/CarNoIsThere", Access.OPTIONAL, this::carConnected);
		b.module("GetNow/VehiclesV2", Access.SESSION, this::today);
		b.module("GetHistory/VehiclesV2", Access.SESSION, this::history);
		b.module("GetChargeByVin/StaV3", Access.SESSION, this::dailyCharges);
		b.module("GetChargePowerByVin/StaV3", Access.SESSION, this::totalPower);
	}

	/** The brands of the car types, each with its types (CarTypeModel list as JSON in carType), as CarTypeDataModel. */
	Reply brands(Request req) {
		Map<String, List<JSONObject>> byBrand = new LinkedHashMap<String, List<JSONObject>>();
		for (JSONObject t : state.list("carTypes")) {
			byBrand.computeIfAbsent(t.getString("title"), k -> new ArrayList<JSONObject>()).add(t);
		}
		List<JSONObject> brands = new ArrayList<JSONObject>();
		for (Map.Entry<String, List<JSONObject>> e : byBrand.entrySet()) {
			JSONArray types = new JSONArray();
			for (JSONObject t : e.getValue()) {
				JSONObject m = new JSONObject();
				m.put("typeId", t.getString("typeId"));
				m.put("typeName", model(t));
				m.put("typeImg", IMG + "cartype-" + t.getString("typeId") + ".png");
				m.put("title", e.getKey());
				types.add(m);
			}
			String brandId = "B" + e.getValue().get(0).getString("typeId");
			JSONObject b = new JSONObject();
			b.put("brandId", brandId);
			b.put("brandName", e.getKey());
			b.put("brandImg", IMG + "brand-" + brandId + ".png");
			b.put("firstLetter", initial(e.getKey()));
			b.put("title", initial(e.getKey()));
			b.put("carType", types.toJSONString());
			brands.add(b);
		}
		return Reply.ok(brands);
	}

	/** staID: the car types that can charge at the station (voltage, auxiliary power, a charge type), as CarTypeDataModel. */
	Reply stationCars(Request req) {
		JSONObject station = state.station(req.param("staID"));
		if (station == null) {
			return Reply.fail("404", "电站不存在");
		}
		List<JSONObject> cars = new ArrayList<JSONObject>();
		for (JSONObject t : state.list("carTypes")) {
			if (CoreHandlers.suits(station, t)) {
				JSONObject c = new JSONObject();
				c.put("brandId", t.getString("typeId"));
				c.put("brandName", t.getString("title") + t.getString("typeName"));
				c.put("brandImg", IMG + "cartype-" + t.getString("typeId") + ".png");
				c.put("carType", t.getString("typeId"));
				c.put("firstLetter", initial(t.getString("title")));
				c.put("title", initial(t.getString("title")));
				cars.add(c);
			}
		}
		return Reply.ok(cars);
	}

	/**
	 * id (empty for a new car), carType, carLicense, vin, engineID, credentialsImg (Base64). A known
	 * car type, a 17-character vin no other user has certified and a licence photo certify the car
	 * (stage 2); otherwise it is kept as failed (stage 3). A car type alone (the other fields empty)
	 * saves the car uncertified (stage 0). At most three cars.
	 */
	Reply saveCar(Request req) {
		JSONArray cars = cars(req.user());
		JSONObject car = find(cars, unquote(req.param("id")));
		if (car == null && cars.size() >= 3) {
			return Reply.fail("409", "最多可添加三辆爱车");
		}
		JSONObject type = null;
		for (JSONObject t : state.list("carTypes")) {
			if (t.getString("typeId").equals(req.param("carType"))) {
				type = t;
			}
		}
		boolean typeOnly = req.param("carLicense").isEmpty() && req.param("vin").isEmpty()
				&& req.param("engineID").isEmpty() && req.param("credentialsImg").isEmpty();
		if (type == null || req.param("carLicense").isEmpty() && !typeOnly) {
			return Reply.fail("400", "参数不能为空");
		}
		if (car == null) {
			car = new JSONObject();
			car.put("id", state.nextId());
			car.put("ord", String.valueOf(cars.size() + 1));
			car.put("isDefault", cars.isEmpty() ? "1" : "0");
			cars.add(car);
		}
		String vin = req.param("vin").toUpperCase(Locale.ROOT);
		boolean ok = vin.matches("[A-Z0-9]{17}") && !req.param("credentialsImg").isEmpty() && !vinTakenByOther(vin, req.user());
		car.put("vin", vin);
		car.put("engineID", req.param("engineID"));
		car.put("carLicense", req.param("carLicense"));
		car.put("carType", type.getString("typeId"));
		car.put("carTypeName", model(type));
		car.put("brandName", type.getString("title"));
		car.put("carTypeImg", IMG + "cartype-" + type.getString("typeId") + ".png");
		car.put("filePath", car.getString("carTypeImg"));
		car.put("credentialsImg", IMG + "credentials-" + car.getString("id") + ".png");
		uncertify(car.getString("id"));
		if (ok) {
			JSONObject cert = new JSONObject();
			cert.put("vin", vin);
			cert.put("userID", req.user().getString("userID"));
			cert.put("carID", car.getString("id"));
			state.table("carCerts").add(cert);
		}
		car.put("stage", typeOnly ? "0" : ok ? "2" : "3");
		car.put("stageName", typeOnly ? "未认证" : ok ? "已认证" : "认证失败");
		return Reply.ok(car);
	}

	/** id: 'id' in quotes. The user's car (MyCarModel). */
	Reply carDetail(Request req) {
		JSONObject car = find(cars(req.user()), unquote(req.param("id")));
		return car == null ? Reply.fail("404", "爱车不存在") : Reply.ok(car);
	}

	/** id: 'id' in quotes. Removes the user's car. */
	Reply deleteCar(Request req) {
		JSONArray cars = cars(req.user());
		JSONObject car = find(cars, unquote(req.param("id")));
		if (car == null) {
			return Reply.fail("404", "爱车不存在");
		}
		cars.remove(car);
		uncertify(car.getString("id"));
		return Reply.ok(null);
	}

	/** carNo: a vin. true when a user has that car certified. */
	Reply carConnected(Request req) {
		return Reply.json(certified(req.param("carNo")) != null);
	}

	/** CarNo: a vin of the user's. Today's power and distance from the car's trips, and its state (TodayMessageModel). */
	Reply today(Request req) {
		JSONObject car = ownCar(req, "CarNo");
		if (car == null) {
			return Reply.fail("404", "爱车不存在");
		}
		String day = day(0);
		double power = 0, distance = 0;
		for (JSONObject t : state.rows("carTrips", "vin", car.getString("vin"))) {
			if (day.equals(t.getString("date"))) {
				power += t.getDoubleValue("power");
				distance += t.getDoubleValue("distance");
			}
		}
		JSONObject charging = null;
		for (JSONObject c : state.rows("charges", "vin", car.getString("vin"))) {
			if ("charging".equals(c.getString("state"))) {
				charging = c;
			}
		}
		JSONObject now = new JSONObject();
		now.put("powerAll", fmt(power) + "度");
		now.put("distanceAll", fmt(distance) + "公里");
		now.put("soc", charging != null && charging.containsKey("soc") ? charging.getString("soc") : "--");
		now.put("carStatus", charging != null ? "充电中" : "静止");
		now.put("chargeSurplusTime", charging != null && charging.containsKey("remainTime") ? charging.getString("remainTime") : "");
		return Reply.ok(now);
	}

	/** CarNo: a vin of the user's. The last seven days of trips and their averages ("无数据" without trips). */
	Reply history(Request req) {
		JSONObject car = ownCar(req, "CarNo");
		if (car == null) {
			return Reply.fail("404", "爱车不存在");
		}
		String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
		JSONArray days = new JSONArray();
		double powerSum = 0, distanceSum = 0;
		int drivenDays = 0;
		for (int back = 6; back >= 0; back--) {
			String date = day(back);
			double power = 0, distance = 0, minutes = 0;
			boolean any = false;
			for (JSONObject t : state.rows("carTrips", "vin", car.getString("vin"))) {
				if (date.equals(t.getString("date"))) {
					any = true;
					power += t.getDoubleValue("power");
					distance += t.getDoubleValue("distance");
					minutes += t.getDoubleValue("minutes");
				}
			}
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DAY_OF_MONTH, -back);
			JSONObject d = new JSONObject();
			d.put("weekDay", weekDays[c.get(Calendar.DAY_OF_WEEK) - 1]);
			d.put("date", date.substring(5));
			d.put("power", any ? fmt(power) : "无数据");
			d.put("distance", any ? fmt(distance) : "无数据");
			d.put("time", any ? (int) minutes + "分钟" : "无数据");
			days.add(d);
			if (any) {
				drivenDays++;
				powerSum += power;
				distanceSum += distance;
			}
		}
		JSONObject h = new JSONObject();
		h.put("powerAverage", drivenDays == 0 ? "无数据" : fmt(powerSum / drivenDays));
		h.put("distanceAverage", drivenDays == 0 ? "无数据" : fmt(distanceSum / drivenDays));
		h.put("hisotryDatas", days);
		return Reply.ok(h);
	}

	/** vin: a car of the user's. Power and money charged on each of the last 31 days (MyCarChargeInfo). */
	Reply dailyCharges(Request req) {
		JSONObject car = ownCar(req, "vin");
		if (car == null) {
			return Reply.fail("404", "爱车不存在");
		}
		List<JSONObject> days = new ArrayList<JSONObject>();
		for (int back = 30; back >= 0; back--) {
			String date = day(back);
			double power = 0, money = 0;
			for (JSONObject c : state.rows("charges", "vin", car.getString("vin"))) {
				if (c.getString("endTime") != null && c.getString("endTime").startsWith(date)) {
					power += c.getDoubleValue("power");
					money += c.getDoubleValue("money");
				}
			}
			JSONObject d = new JSONObject();
			d.put("chargeDate", date.substring(5));
			d.put("chargePower", fmt(power));
			d.put("chargeMoney", fmt(money));
			days.add(d);
		}
		return Reply.ok(days);
	}

	/** vin: a car of the user's. All the power it has charged, in kWh. */
	Reply totalPower(Request req) {
		JSONObject car = ownCar(req, "vin");
		if (car == null) {
			return Reply.fail("404", "爱车不存在");
		}
		double power = 0;
		for (JSONObject c : state.rows("charges", "vin", car.getString("vin"))) {
			power += c.getDoubleValue("power");
		}
		return Reply.ok(fmt(power));
	}

	/** The type's model name without its brand (the screens show brand and model together). */
	private static String model(JSONObject type) {
		return type.getString("typeName").substring(type.getString("title").length()).trim();
	}

	private JSONObject ownCar(Request req, String key) {
		for (Object o : cars(req.user())) {
			if (((JSONObject) o).getString("vin").equalsIgnoreCase(req.param(key))) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	/** The row of table "carCerts" (vin, userID, carID) of a certified vin, or null. */
	private JSONObject certified(String vin) {
		List<JSONObject> rows = state.rows("carCerts", "vin", vin.toUpperCase(Locale.ROOT));
		return rows.isEmpty() ? null : rows.get(0);
	}

	private boolean vinTakenByOther(String vin, JSONObject user) {
		JSONObject cert = certified(vin);
		return cert != null && !cert.getString("userID").equals(user.getString("userID"));
	}

	private void uncertify(String carID) {
		state.table("carCerts").removeAll(state.rows("carCerts", "carID", carID));
	}

	private static JSONArray cars(JSONObject user) {
		JSONArray cars = user.getJSONArray("cars");
		if (cars == null) {
			cars = new JSONArray();
			user.put("cars", cars);
		}
		return cars;
	}

	private static JSONObject find(JSONArray cars, String id) {
		for (Object o : cars) {
			if (((JSONObject) o).getString("id").equals(id)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	private static String unquote(String s) {
		return s.replace("'", "");
	}

	/** The pinyin initial of a Chinese name (by Chinese collation), the letter itself for Latin, "#" otherwise. */
	static String initial(String name) {
		String first = name.substring(0, 1);
		char c = Character.toUpperCase(first.charAt(0));
		if (c >= 'A' && c <= 'Z') {
			return String.valueOf(c);
		}
		Collator zh = Collator.getInstance(Locale.CHINA);
		if (zh.compare(first, "啊") < 0) {
			return "#";
		}
		String letter = "#";
		for (int i = 0; i < INITIALS.length(); i++) {
			if (zh.compare(first, INITIAL_CHARS.substring(i, i + 1)) >= 0) {
				letter = INITIALS.substring(i, i + 1);
			}
		}
		return letter;
	}

	/** The date so many days back, "yyyy-MM-dd". */
	private static String day(int back) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -back);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime());
	}

	private static String fmt(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}
}
