/*
 * Part of the stand-in for AMap's search services (com.amap.api.services; AMap is not served, see
 * stubs/README): the places that POI search, input tips, reverse geocoding and the location
 * client answer from, read from poi-data.tsv.
 */
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The place list. It is read from the class path when stubs/ is packed as a resource root, else
 * from stubs/com/amap/api/services/poi-data.tsv under the working directory (the project root).
 */
public final class PlaceData {
	private static final String NAME = "com/amap/api/services/poi-data.tsv";
	private static List<Place> places;

	public static final class Place {
		public final String id;
		public final String name;
		public final String type;
		public final String province;
		public final String city;
		public final String cityCode;
		public final String adCode;
		public final String district;
		public final String street;
		public final String number;
		public final double latitude;
		public final double longitude;

		Place(String[] f) {
			id = f[0];
			name = f[1];
			type = f[2];
			province = f[3];
			city = f[4];
			cityCode = f[5];
			adCode = f[6];
			district = f[7];
			street = f[8];
			number = f[9];
			latitude = Double.parseDouble(f[10]);
			longitude = Double.parseDouble(f[11]);
		}

		/** Address within the city: district, street and number. */
		public String address() {
			return district + street + number;
		}

		/** The whole address; the province is left out where it is the city (Beijing). */
		public String fullAddress(String cityName) {
			return (province.equals(cityName) ? "" : province) + cityName + address();
		}

		public LatLonPoint point() {
			return new LatLonPoint(latitude, longitude);
		}

		/** A city given by name ("北京" or "北京市"), city code or ad code; empty matches all. */
		public boolean inCity(String cityName) {
			if (cityName == null || cityName.length() == 0) {
				return true;
			}
			return trimCity(city).equals(trimCity(cityName)) || cityCode.equals(cityName) || adCode.equals(cityName);
		}

		/** One of the '|'-separated categories; empty matches all. */
		public boolean ofType(String types) {
			if (types == null || types.length() == 0) {
				return true;
			}
			for (String t : types.split("\\|")) {
				if (t.trim().equals(type)) {
					return true;
				}
			}
			return false;
		}

		/** The keyword is in the name or address, or names the place's city. */
		public boolean matches(String keyword) {
			if (keyword == null || keyword.trim().length() == 0) {
				return true;
			}
			String k = keyword.trim();
			return name.contains(k) || address().contains(k) || trimCity(city).equals(trimCity(k));
		}

		public double distanceTo(double lat, double lng) {
			return distance(latitude, longitude, lat, lng);
		}
	}

	private static String trimCity(String name) {
		return name.length() > 1 && name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
	}

	/** Great-circle distance in metres. */
	public static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	public static synchronized List<Place> all() {
		if (places == null) {
			List<Place> list = new ArrayList<Place>();
			try (InputStream in = open()) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
				String line;
				boolean header = true;
				while ((line = reader.readLine()) != null) {
					if (line.startsWith("#") || line.trim().length() == 0) {
						continue;
					}
					if (header) {
						header = false;
						continue;
					}
					list.add(new Place(line.split("\t")));
				}
			} catch (IOException e) {
				throw new IllegalStateException("AMap stand-in: can't read " + NAME, e);
			}
			places = Collections.unmodifiableList(list);
		}
		return places;
	}

	private static InputStream open() throws IOException {
		InputStream in = PlaceData.class.getClassLoader().getResourceAsStream(NAME);
		if (in != null) {
			return in;
		}
		return new FileInputStream(new File("stubs", NAME));
	}

	/** The place nearest to a point. */
	public static Place nearest(double lat, double lng) {
		Place best = null;
		for (Place p : all()) {
			if (best == null || p.distanceTo(lat, lng) < best.distanceTo(lat, lng)) {
				best = p;
			}
		}
		return best;
	}
}
