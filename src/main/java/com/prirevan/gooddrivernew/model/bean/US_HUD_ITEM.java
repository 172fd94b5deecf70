/*
 * Describes one cell of a grid layout: TYPE selects which id group applies (data, time, view or
 * full), ID picks an entry in that group, COLOR holds a palette index, and four ints hold the size
 * and position passed to the factory as c_width, r_height, c_pos and r_pos. Static factories build
 * items, static helpers sort or search lists of them, and getColor converts a palette index to a
 * colour int. getTYPE and getID normalise out-of-range values on read, while copy, equals and the
 * JSON methods work on the raw fields; the JSON methods store them under one-letter keys.
 */
package com.prirevan.gooddrivernew.model.bean;

import com.prirevan.gooddrivernew.model.bean.vehicle.BaseUVS;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class US_HUD_ITEM extends BaseUVS {
	/**
	 * TYPE codes; getTYPE reports any other stored value as 1, which is TYPE_DATA.
	 */
	public static final int TYPE_DATA = 1;
	public static final int TYPE_TIME = 2;
	public static final int TYPE_VIEW = 3;
	public static final int TYPE_FULL = 4;

	/**
	 * Each id group ends in a *_ID_MAX constant equal to its last id, and getID uses that bound to
	 * clamp ids for the matching TYPE.
	 */
	public static final int VIEW_ID00_RPM = 0;
	public static final int VIEW_ID01_CAMERA = 1;
	public static final int VIEW_ID02_GEAR = 2;
	public static final int VIEW_ID03_AVGFUEL = 3;
	public static final int VIEW_ID04_GPS_DIRECT = 4;
	public static final int VIEW_ID05_VPRS = 5;
	public static final int VIEW_ID06_TIRE = 6;
	public static final int VIEW_ID07_NAVI = 7;
	public static final int VIEW_ID_MAX = 7;

	public static final int DATA_ID00_NOWFUEL = 0;
	public static final int DATA_ID01_AVGFUEL = 1;
	public static final int DATA_ID02_FUEL = 2;
	public static final int DATA_ID03_MILEAGE = 3;
	public static final int DATA_ID04_COST = 4;
	public static final int DATA_ID05_GEAR = 5;
	public static final int DATA_ID06_GPS_DIRECT = 6;
	public static final int DATA_ID07_GPS_SPEED = 7;
	public static final int DATA_ID08_GPS_ALTITUDE = 8;
	public static final int DATA_ID09_REST_MILEAGE = 9;
	public static final int DATA_ID10_04_LOAD_PCT = 10;
	public static final int DATA_ID11_05_ECT = 11;
	public static final int DATA_ID12_0B_MAP = 12;
	public static final int DATA_ID13_0C_RPM = 13;
	public static final int DATA_ID14_0D_VSS = 14;
	public static final int DATA_ID15_0E_SPARKADV = 15;
	public static final int DATA_ID16_0F_IAT = 16;
	public static final int DATA_ID17_10_MAF = 17;
	public static final int DATA_ID18_11_TP = 18;
	public static final int DATA_D19_15_O2S12 = 19;
	public static final int DATA_ID20_2F_FLI = 20;
	public static final int DATA_ID21_34_EQ_RAT11 = 21;
	public static final int DATA_ID22_3C_CATEMP11 = 22;
	public static final int DATA_ID23_42_VPWR = 23;
	public static final int DATA_ID24_43_LOAD_ABS = 24;
	public static final int DATA_ID25_46_AAT = 25;
	public static final int DATA_ID26_49_APP_D = 26;
	public static final int DATA_ID27_ALLWAITCOUNT = 27;
	public static final int DATA_ID28_ALLWAITFUEL = 28;
	public static final int DATA_ID29_NOWWAITFUEL = 29;
	public static final int DATA_ID30_ALLWAITCOST = 30;
	public static final int DATA_ID31_06_SHORTFT1 = 31;
	public static final int DATA_ID32_07_LONGFT1 = 32;
	public static final int DATA_ID33_POWER = 33;
	public static final int DATA_ID34_TORQUE = 34;
	public static final int DATA_ID35_HORSEPOWER = 35;
	public static final int DATA_ID36_6F_TCIP = 36;
	public static final int DATA_ID37_AVG_SPEED = 37;
	public static final int DATA_ID38_ALL_AVGFUEL = 38;
	public static final int DATA_ID39_ALL_MILEAGE = 39;
	public static final int DATA_ID40_AVGCOST = 40;
	public static final int DATA_ID_MAX = 40;

	public static final int TIME_ID00_TIMELENGTH = 0;
	public static final int TIME_ID01_CURRENTTIME = 1;
	public static final int TIME_ID02_ALLWAITTIME = 2;
	public static final int TIME_ID03_NOWWAITTIME = 3;
	public static final int TIME_ID_MAX = 3;

	/**
	 * Palette indexes stored in COLOR; getColor turns them into the matching COLOR_VALUE
	 * constants.
	 */
	public static final int COLOR_INDEX9_DARK_PURPLE = 9;
	public static final int COLOR_INDEX8_RED = 8;
	public static final int COLOR_INDEX7_ELECTRIC_BLUE = 7;
	public static final int COLOR_INDEX6_ORANGE = 6;
	public static final int COLOR_INDEX5_PURPLE = 5;
	public static final int COLOR_INDEX4_YELLOW = 4;
	public static final int COLOR_INDEX3_BLUE = 3;
	public static final int COLOR_INDEX2_WHITE = 2;
	public static final int COLOR_INDEX1_GREEN = 1;
	public static final int COLOR_INDEX0_GREY = 0;

	public static final int COLOR_VALUE9_DARK_PURPLE = 0xFF7B7AD7;
	public static final int COLOR_VALUE8_RED = 0xFFE01B10;
	public static final int COLOR_VALUE7_ELECTRIC_BLUE = 0xFF1AFBE5;
	public static final int COLOR_VALUE6_ORANGE = 0xFFFF7F00;
	public static final int COLOR_VALUE5_PURPLE = 0xFFB500FF;
	public static final int COLOR_VALUE4_YELLOW = 0xFFFFF600;
	public static final int COLOR_VALUE3_BLUE = 0xFF00AEFF;
	public static final int COLOR_VALUE2_WHITE = 0xFFFFFFFF;
	public static final int COLOR_VALUE1_GREEN = 0xFF48FF00;
	public static final int COLOR_VALUE0_GREY = 0xFF444444;

	public static final int FULL_ID00_BLUE = 0;
	public static final int FULL_ID01_TIRE = 1;
	public static final int FULL_ID02_BLACK = 2;
	public static final int FULL_ID03_RED = 3;
	public static final int FULL_ID_MAX = 3;

	/**
	 * COLOR starts at the white index, the same default _toJson passes for key C.
	 */
	private int ID = 0;
	private int TYPE = 0;
	private int COLOR = COLOR_INDEX2_WHITE;
	private int R_H = 0;
	private int C_W = 0;
	private int R_P = 0;
	private int C_P = 0;

	/**
	 * Builds an item with the given size, position, type and id and sets COLOR to the white index;
	 * no argument is range-checked, so an out-of-range id is stored as is and only masked by
	 * getID.
	 */
	public static US_HUD_ITEM getItemData(int c_width, int r_height, int c_pos, int r_pos, int type, int id) {
		US_HUD_ITEM sup = new US_HUD_ITEM();
		sup.setC_W(c_width);
		sup.setR_H(r_height);
		sup.setC_P(c_pos);
		sup.setR_P(r_pos);
		sup.setTYPE(type);
		sup.setID(id);
		sup.setCOLOR(COLOR_INDEX2_WHITE);
		return sup;
	}

	/**
	 * Data item at column 0, row 0, e.g. createDataItem4List(2, 1, DATA_ID13_0C_RPM) yields TYPE
	 * 1, ID 13, width 2 and height 1.
	 */
	public static US_HUD_ITEM createDataItem4List(int c_width, int r_height, int id) {
		return getItemData(c_width, r_height, 0, 0, TYPE_DATA, id);
	}

	/**
	 * Maps a palette index to its colour int; any index without a case falls to the default, e.g.
	 * getColor(0) and getColor(10) both return COLOR_VALUE1_GREEN.
	 */
	public static int getColor(int index) {
		switch (index) {
		case US_HUD_ITEM.COLOR_INDEX9_DARK_PURPLE:
			return COLOR_VALUE9_DARK_PURPLE;

		case US_HUD_ITEM.COLOR_INDEX8_RED:
			return COLOR_VALUE8_RED;

		case US_HUD_ITEM.COLOR_INDEX7_ELECTRIC_BLUE:
			return COLOR_VALUE7_ELECTRIC_BLUE;

		case US_HUD_ITEM.COLOR_INDEX6_ORANGE:
			return COLOR_VALUE6_ORANGE;

		case US_HUD_ITEM.COLOR_INDEX5_PURPLE:
			return COLOR_VALUE5_PURPLE;

		case US_HUD_ITEM.COLOR_INDEX4_YELLOW:
			return COLOR_VALUE4_YELLOW;

		case US_HUD_ITEM.COLOR_INDEX3_BLUE:
			return COLOR_VALUE3_BLUE;

		case US_HUD_ITEM.COLOR_INDEX2_WHITE:
			return COLOR_VALUE2_WHITE;

		case US_HUD_ITEM.COLOR_INDEX1_GREEN:
			return COLOR_VALUE1_GREEN;

		default:
			return COLOR_VALUE1_GREEN;
		}
	}

	/**
	 * Sorts in place by column position and then row position, using the difference of the two
	 * values as the comparison, e.g. items at (column, row) (1,0), (0,2), (0,1) end up as (0,1),
	 * (0,2), (1,0).
	 */
	public static void sortPageItemBaseColumn(List<US_HUD_ITEM> list) {
		Collections.sort(list, new Comparator<US_HUD_ITEM>() {
			@Override
			public int compare(US_HUD_ITEM lhs, US_HUD_ITEM rhs) {
				int p = lhs.getC_P() - rhs.getC_P();
				if (p == 0) {
					return lhs.getR_P() - rhs.getR_P();
				}
				return p;
			}
		});
	}

	/**
	 * Same as sortPageItemBaseColumn with the keys swapped, row first and then column, so the
	 * example there becomes (1,0), (0,1), (0,2).
	 */
	public static void sortPageItemBaseRow(List<US_HUD_ITEM> list) {
		Collections.sort(list, new Comparator<US_HUD_ITEM>() {
			@Override
			public int compare(US_HUD_ITEM lhs, US_HUD_ITEM rhs) {
				int p = lhs.getR_P() - rhs.getR_P();
				if (p == 0) {
					return lhs.getC_P() - rhs.getC_P();
				}
				return p;
			}
		});
	}

	/**
	 * Linear search that returns false for a null list and compares through getTYPE and getID, so
	 * a stored item with TYPE 9 and ID 3 matches a query for TYPE_DATA and id 3.
	 */
	public static boolean contains(List<US_HUD_ITEM> list, int type, int id) {
		if (list != null) {
			for (US_HUD_ITEM item : list) {
				if (item.getTYPE() == type && item.getID() == id)
					return true;
			}
		}
		return false;
	}

	/**
	 * Sets only type and id; size and position stay 0 and COLOR keeps its field default, the white
	 * index.
	 */
	public static US_HUD_ITEM getBuyItemData(int type, int id) {
		US_HUD_ITEM sup = new US_HUD_ITEM();
		sup.setTYPE(type);
		sup.setID(id);
		return sup;
	}

	/**
	 * Copies the raw fields directly, so out-of-range TYPE or ID values carry over unchanged
	 * rather than in the normalised form the getters report.
	 */
	public US_HUD_ITEM copy() {
		US_HUD_ITEM aims = new US_HUD_ITEM();
		aims.setID(this.ID);
		aims.setTYPE(this.TYPE);
		aims.setCOLOR(this.COLOR);
		aims.setR_H(this.R_H);
		aims.setC_W(this.C_W);
		aims.setR_P(this.R_P);
		aims.setC_P(this.C_P);
		return aims;
	}

	/**
	 * Returns 0 in place of an id above the bound for the stored TYPE, e.g. TYPE_TIME with ID 5
	 * gives 0; an unknown TYPE is bounded by DATA_ID_MAX, in line with getTYPE reporting it as
	 * TYPE_DATA. Negative ids pass through unchanged.
	 */
	public int getID() {
		switch (TYPE) {
		case TYPE_DATA:
			if (ID > DATA_ID_MAX) {
				return 0;
			}
			return ID;
		case TYPE_TIME:
			if (ID > TIME_ID_MAX) {
				return 0;
			}
			return ID;
		case TYPE_VIEW:
			if (ID > VIEW_ID_MAX) {
				return 0;
			}
			return ID;
		case TYPE_FULL:
			if (ID > FULL_ID_MAX) {
				return 0;
			}
			return ID;
		default:
			if (ID > DATA_ID_MAX) {
				return 0;
			}
			return ID;
		}
	}

	public void setID(int id) {
		this.ID = id;
	}

	/**
	 * Returns the stored TYPE when it is one of the four codes and 1 otherwise, e.g. the 0 in a
	 * fresh item reads as TYPE_DATA.
	 */
	public int getTYPE() {
		switch (TYPE) {
		case TYPE_DATA:
			return TYPE;
		case TYPE_TIME:
			return TYPE;
		case TYPE_VIEW:
			return TYPE;
		case TYPE_FULL:
			return TYPE;
		default:
			return 1;
		}
	}

	public void setTYPE(int type) {
		this.TYPE = type;
	}

	public int getCOLOR() {
		return COLOR;
	}

	public void setCOLOR(int color) {
		this.COLOR = color;
	}

	public int getR_H() {
		return R_H;
	}

	public void setR_H(int r_h) {
		R_H = r_h;
	}

	public int getC_W() {
		return C_W;
	}

	public void setC_W(int c_w) {
		C_W = c_w;
	}

	public int getR_P() {
		return R_P;
	}

	public void setR_P(int r_p) {
		R_P = r_p;
	}

	public int getC_P() {
		return C_P;
	}

	public void setC_P(int c_p) {
		C_P = c_p;
	}

	/**
	 * Compares all seven fields, reading the other item through its getters and this one through
	 * its raw fields.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof US_HUD_ITEM) {
			US_HUD_ITEM item = (US_HUD_ITEM) o;
			if (item.getID() == ID && item.getTYPE() == TYPE && item.getCOLOR() == COLOR && item.getR_H() == R_H
					&& item.getC_W() == C_W && item.getR_P() == R_P && item.getC_P() == C_P) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reads each field from its one-letter key, passing the current value as the fallback; Y fills
	 * R_P and X fills C_P.
	 */
	@Override
	protected void _fromJson(JSONObject object) {
		ID = getInt(object, "I", ID);
		TYPE = getInt(object, "T", TYPE);
		COLOR = getInt(object, "C", COLOR);
		R_H = getInt(object, "H", R_H);
		C_W = getInt(object, "W", C_W);
		R_P = getInt(object, "Y", R_P);
		C_P = getInt(object, "X", C_P);
	}

	/**
	 * Writes the same seven keys with a per-key default of 0, or the white index for C; if putInt
	 * throws JSONException the stack trace is printed and the keys already written stay in the
	 * object.
	 */
	@Override
	protected void _toJson(JSONObject object) {
		try {
			putInt(object, "I", ID, 0);
			putInt(object, "T", TYPE, 0);
			putInt(object, "C", COLOR, COLOR_INDEX2_WHITE);
			putInt(object, "H", R_H, 0);
			putInt(object, "W", C_W, 0);
			putInt(object, "Y", R_P, 0);
			putInt(object, "X", C_P, 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
