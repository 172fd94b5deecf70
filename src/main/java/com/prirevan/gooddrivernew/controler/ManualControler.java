/*
 * Static helpers for maintenance manuals: they copy a dictionary manual and its cycles into new
 * user-side beans field by field, sort cycle and maintain-item lists by DMI_SORT, compare item
 * codes, and build lists of mileage and month choices. No state is kept between calls; each method
 * reads only its arguments or builds a new object or list.
 */
package com.prirevan.gooddrivernew.controler;

import com.prirevan.gooddrivernew.model.bean.DICT_MANUAL;
import com.prirevan.gooddrivernew.model.bean.DICT_MANUAL_CYCLE;
import com.prirevan.gooddrivernew.model.bean.USER_MANUAL;
import com.prirevan.gooddrivernew.model.bean.USER_MANUAL_CYCLE;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE_MAINTAIN_ITEM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ManualControler {

	/**
	 * Builds a new USER_MANUAL from a dictionary manual, copying the vehicle fields as they are
	 * and each DM_ field into its UM_ counterpart.
	 */
	public static USER_MANUAL dict2User(DICT_MANUAL dict_manual) {
		USER_MANUAL user_manual = new USER_MANUAL();

		user_manual.setDVN_BRAND(dict_manual.getDVN_BRAND());
		user_manual.setDVN_ID(dict_manual.getDVN_ID());
		user_manual.setDVN_SERIES(dict_manual.getDVN_SERIES());
		user_manual.setDVN_TYPE(dict_manual.getDVN_TYPE());
		user_manual.setDVN_BRAND_LOGO(dict_manual.getDVN_BRAND_LOGO());

		user_manual.setUM_FIRST_MILEAGE(dict_manual.getDM_FIRST_MILEAGE());
		user_manual.setUM_FIRST_MONTH(dict_manual.getDM_FIRST_MONTH());
		// UM_ID takes DM_ID, the same value dictCycle2UserCycle copies into each cycle's UM_ID, so
		// the copied cycles still point at this manual.
		user_manual.setUM_ID(dict_manual.getDM_ID());
		user_manual.setUM_MILEAGE_INTERVAL(dict_manual.getDM_MILEAGE_INTERVAL());
		user_manual.setUM_MONTH_INTERVAL(dict_manual.getDM_MONTH_INTERVAL());
		user_manual.setUM_QUALITY_MILEAGE(dict_manual.getDM_QUALITY_MILEAGE());
		user_manual.setUM_QUALITY_MONTH(dict_manual.getDM_QUALITY_MONTH());
		user_manual.setUM_SECOND_MILEAGE(dict_manual.getDM_SECOND_MILEAGE());
		user_manual.setUM_SECOND_MONTH(dict_manual.getDM_SECOND_MONTH());
		user_manual.setUM_SOURCE_TYPE(dict_manual.getDM_SOURCE_TYPE());
		user_manual.setUM_SOURCE_ID(dict_manual.getDM_SOURCE_ID());

		List<DICT_MANUAL_CYCLE> dict_cycles = dict_manual.getDICT_MANUAL_CYCLEs();
		// With no dictionary cycle list, the user manual's cycle list is left unset; an empty
		// dictionary list gives an empty user list.
		if (dict_cycles != null) {
			ArrayList<USER_MANUAL_CYCLE> user_cycles = new ArrayList<>();
			// The list is attached before it is filled; both refer to the same object, so the
			// cycles added below show up on the manual.
			user_manual.setUSER_MANUAL_CYCLEs(user_cycles);

			for (DICT_MANUAL_CYCLE dict_cycle : dict_cycles) {
				user_cycles.add(dictCycle2UserCycle(dict_cycle));
			}
		}
		return user_manual;
	}

	/**
	 * Copies one dictionary cycle into a new user cycle, keeping the DMI_ item fields under the
	 * same names and moving DM_/DMC_ values into UM_/UMC_ fields.
	 */
	public static USER_MANUAL_CYCLE dictCycle2UserCycle(DICT_MANUAL_CYCLE dict_cycle) {
		USER_MANUAL_CYCLE user_cycle = new USER_MANUAL_CYCLE();

		user_cycle.setDMI_CODE(dict_cycle.getDMI_CODE());
		user_cycle.setDMI_NAME(dict_cycle.getDMI_NAME());
		user_cycle.setDMI_SORT(dict_cycle.getDMI_SORT());

		user_cycle.setUM_ID(dict_cycle.getDM_ID());

		user_cycle.setUMC_AGING_MILEAGE(dict_cycle.getDMC_AGING_MILEAGE());
		user_cycle.setUMC_AGING_MILEAGE_INTERVAL(dict_cycle.getDMC_AGING_MILEAGE_INTERVAL());
		user_cycle.setUMC_AGING_MONTH(dict_cycle.getDMC_AGING_MONTH());
		user_cycle.setUMC_AGING_MONTH_INTERVAL(dict_cycle.getDMC_AGING_MONTH_INTERVAL());
		user_cycle.setUMC_AGING_TYPE(dict_cycle.getDMC_AGING_TYPE());
		user_cycle.setUMC_FIRST_MILEAGE(dict_cycle.getDMC_FIRST_MILEAGE());
		user_cycle.setUMC_FIRST_MONTH(dict_cycle.getDMC_FIRST_MONTH());
		user_cycle.setUMC_FIRST_TYPE(dict_cycle.getDMC_FIRST_TYPE());
		user_cycle.setUMC_ID(dict_cycle.getDMC_ID());
		user_cycle.setUMC_MILEAGE_INTERVAL(dict_cycle.getDMC_MILEAGE_INTERVAL());
		user_cycle.setUMC_MONTH_INTERVAL(dict_cycle.getDMC_MONTH_INTERVAL());
		user_cycle.setUMC_NORMAL_MILEAGE(dict_cycle.getDMC_NORMAL_MILEAGE());
		user_cycle.setUMC_NORMAL_MONTH(dict_cycle.getDMC_NORMAL_MONTH());
		user_cycle.setUMC_NORMAL_TYPE(dict_cycle.getDMC_NORMAL_TYPE());
		user_cycle.setUMC_SECOND_MILEAGE(dict_cycle.getDMC_SECOND_MILEAGE());
		user_cycle.setUMC_SECOND_MONTH(dict_cycle.getDMC_SECOND_MONTH());
		user_cycle.setUMC_SECOND_TYPE(dict_cycle.getDMC_SECOND_TYPE());

		return user_cycle;
	}

	/**
	 * Sorts the caller's list in place by ascending DMI_SORT.
	 */
	public static void sortDictCycles(List<DICT_MANUAL_CYCLE> dict_cycles) {

		Collections.sort(dict_cycles, new Comparator<DICT_MANUAL_CYCLE>() {

			@Override
			public int compare(DICT_MANUAL_CYCLE o1, DICT_MANUAL_CYCLE o2) {
				return o1.getDMI_SORT() - o2.getDMI_SORT();
			}
		});
	}

	/**
	 * Same ascending DMI_SORT order as sortDictCycles, for a vehicle's maintain items.
	 */
	public static void sortMaintainItem(List<USER_VEHICLE_MAINTAIN_ITEM> items) {
		Collections.sort(items, new Comparator<USER_VEHICLE_MAINTAIN_ITEM>() {

			@Override
			public int compare(USER_VEHICLE_MAINTAIN_ITEM o1, USER_VEHICLE_MAINTAIN_ITEM o2) {
				return o1.getDMI_SORT() - o2.getDMI_SORT();
			}
		});
	}

	public static final String BSXY = "变速箱油";

	/**
	 * Codes match when they are equal, or when both start with "S_BSXY": "S_BSXY1" and "S_BSXY2"
	 * count as the same. Either one null gives false.
	 */
	public static boolean isSameCode(String s1, String s2) {
		return s1 != null && s2 != null && (s1.equals(s2) || (isBSXY(s1) && isBSXY(s2)));
	}

	public static boolean isBSXY(String code) {
		return code != null && code.startsWith("S_BSXY");
	}

	public static boolean isFDJJY(String code) {
		return "S_FDJJY".equals(code);
	}

	public static boolean isJYLQQ(String code) {
		return "S_JYLQQ".equals(code);
	}

	/**
	 * Fixed list of mileage choices, smallest first: 5000, 6000, 7500, 8000, 10000, 12000, 15000.
	 */
	public static List<Integer> getBaseMileageValues() {

		List<Integer> datas = new ArrayList<>();
		datas.add(1000 * 5);

		datas.add(1000 * 6);
		datas.add(1000 * 7 + 500);

		datas.add(1000 * 8);
		datas.add(1000 * 10);

		datas.add(1000 * 12);
		datas.add(1000 * 15);

		return datas;
	}

	/**
	 * Fixed list of month choices: 3, 5, 6, 10, 12.
	 */
	public static List<Integer> getBaseMonthValues() {

		List<Integer> datas = new ArrayList<>();
		datas.add(3);

		datas.add(5);
		datas.add(6);

		datas.add(10);
		datas.add(12);

		return datas;
	}

	/**
	 * Multiples of interval up to and including 200000; interval 50000 gives 50000, 100000,
	 * 150000, 200000.
	 */
	public static List<Integer> getMileageValues(int interval) {

		List<Integer> datas = new ArrayList<>();
		for (int i = 1; true; i++) {
			int m = interval * i;
			if (m > 200000) {
				break;
			}
			datas.add(m);
		}

		return datas;
	}

	/**
	 * Always twenty multiples of interval, starting at interval itself; interval 3 gives 3, 6, ...
	 * 60.
	 */
	public static List<Integer> getMonthValues(int interval) {

		List<Integer> datas = new ArrayList<>();

		for (int i = 0; i < 20; i++) {
			datas.add((i + 1) * interval);
		}
		return datas;
	}

	public static void sortUserCycles(List<USER_MANUAL_CYCLE> datas) {
	}

	/**
	 * Any positive value passes, so values from 1 to 99 pass both this test and isMonth: 50 passes
	 * both, 150 passes only this one.
	 */
	public static boolean isMileage(int value) {
		return value > 0;
	}

	public static boolean isMonth(int value) {
		return value > 0 && value < 100;
	}

}
