/*
 * Helpers for trip screens: look up a route by id, build the list of days to show from day lists,
 * extra dates and the current day, pick the day matching a device time, and return a route's
 * analysis result and score, with a new empty bean when the route holds none.
 */
package com.prirevan.gooddrivernew.controler;

import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.model.bean.ROUTE;
import com.prirevan.gooddrivernew.model.bean.ROUTE_ANALYZE_RESULT;
import com.prirevan.gooddrivernew.model.bean.ROUTE_SCORE;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class RouteControler {

	/**
	 * Linear search returning the first route whose LR_ID equals id, or null for a null or empty
	 * list or no match.
	 */
	public static ROUTE getRouteById(final int id, final List<ROUTE> datas) {
		if (datas == null || datas.size() == 0) {
			return null;
		} else {
			for (ROUTE data : datas) {
				if (id == data.getLR_ID()) {
					return data;
				}
			}
			return null;
		}
	}

	/**
	 * Days from each inner list are added without exact duplicates within that list; current is
	 * added only if no day shares its calendar date; each dateList entry is copied in only if no
	 * day so far shares its date. The result is newest first.
	 */
	public static List<Date> getDayList(final List<List<Date>> dayLists, final List<Date> dateList, final Date current) {
		final List<Date> days = new ArrayList<>();
		if (dayLists != null) {
			boolean has_current = false;

			for (List<Date> dayList : dayLists) {

				List<Date> noRepeats = new ArrayList<>();
				for (Date d : dayList) {
					if (!noRepeats.contains(d)) {
						noRepeats.add(d);
						days.add(d);

						if (current != null && has_current == false && TimeUtils.isSameDate(d.getTime(), current.getTime())) {
							has_current = true;
						}
					}
				}
			}

			if (current != null && has_current == false) {
				days.add(current);
			}
		}

		if (dateList != null) {
			for (Date d : dateList) {
				long times = d.getTime();

				boolean has = false;
				for (Date ds : days) {
					if (TimeUtils.isSameDate(times, ds.getTime())) {
						has = true;
						break;
					}
				}

				if (!has) {
					days.add(new Date(times));
				}
			}
		}

		// newest day first
		Collections.sort(days, new Comparator<Date>() {

			@Override
			public int compare(Date o1, Date o2) {
				return o2.compareTo(o1);
			}
		});
		return days;
	}

	/**
	 * Returns the day sharing deviceTime's calendar date, otherwise the first entry, which is the
	 * newest when the list comes from getDayList; an empty list gives deviceTime itself.
	 */
	public static Date getCurrentDay(long deviceTime, List<Date> dayList) {
		if (dayList.isEmpty())
			return new Date(deviceTime);

		for (Date d : dayList) {
			if (TimeUtils.isSameDate(deviceTime, d.getTime())) {
				return d;
			}
		}

		return dayList.get(0);
	}

	/**
	 * A newly created result is not set on the route, so changes made to it do not reach the
	 * route.
	 */
	public static ROUTE_ANALYZE_RESULT getROUTE_ANALYZE_RESULT(final ROUTE router) {
		ROUTE_ANALYZE_RESULT ROUTE_ANALYZE_RESULT = router.getROUTE_ANALYZE_RESULT();
		if (ROUTE_ANALYZE_RESULT == null) {
			ROUTE_ANALYZE_RESULT = new ROUTE_ANALYZE_RESULT();
		}
		return ROUTE_ANALYZE_RESULT;
	}

	public static ROUTE_SCORE getROUTE_SCORE(final ROUTE router) {
		ROUTE_SCORE ROUTE_SCORE = router.getROUTE_SCORE();
		if (ROUTE_SCORE == null) {
			ROUTE_SCORE = new ROUTE_SCORE();
		}
		// For a score of type 0 the four values are overwritten from the route's own totals; when
		// the score belongs to the route, the route's object is changed in place.
		if (ROUTE_SCORE.getRS_TYPE() == 0) {
			ROUTE_SCORE.setRS_OVERALL(router.getR_TOTALSCORE());
			ROUTE_SCORE.setRS_SAFE(router.getR_SAFE());
			ROUTE_SCORE.setRS_ECONOMIC(router.getR_ECONOMIC());
			ROUTE_SCORE.setRS_GREEN(router.getR_GREEN());
		}
		return ROUTE_SCORE;
	}

}
