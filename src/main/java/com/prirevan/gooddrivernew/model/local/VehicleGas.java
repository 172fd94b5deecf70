/*
 * Describes a fuel grade held as one of five codes and maps it to a grade string, a display label,
 * a density and a price. The constructor reads a grade string and settles on one code, defaulting
 * to 93, and each getter is a switch over that code with the same default.
 */
package com.prirevan.gooddrivernew.model.local;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆油品
 * 
 */
public class VehicleGas {

	private final static String GAS_0 = "0";
	private final static String GAS_90 = "90";
	private final static String GAS_93 = "93";
	private final static String GAS_97 = "97";
	private final static String GAS_98 = "98";
	
	private final static String SHOW_GAS_0 = GAS_0 + "#(柴油)";
	private final static String SHOW_GAS_90 = GAS_90 + "#";
	private final static String SHOW_GAS_93 = GAS_93 + "#" + "(京92#)";
	private final static String SHOW_GAS_97 = GAS_97 + "#" + "(京95#)";
	private final static String SHOW_GAS_98 = GAS_98 + "#";
	

	private final static float DENSITY_0 = 0.85f;
	private final static float DENSITY_90 = 0.72f;
	private final static float DENSITY_93 = 0.725f;
	private final static float DENSITY_97 = 0.737f;
	private final static float DENSITY_98 = 0.753f;
	
	private final static float PRICE_0 = 6.24f;
	private final static float PRICE_90 = 6.16f;
	private final static float PRICE_93 = 6.58f;
	private final static float PRICE_97 = 7.00f;
	private final static float PRICE_98 = 7.58f;
	
	/**
	 * Builds a fresh list on every call, ordered 90, 93, 97, 98, then 0.
	 */
	public static List<VehicleGas> getGasList() {
		List<VehicleGas> gasList = new ArrayList<>();
		gasList.add(new VehicleGas(GAS_90));
		gasList.add(new VehicleGas(GAS_93));
		gasList.add(new VehicleGas(GAS_97));
		gasList.add(new VehicleGas(GAS_98));
		gasList.add(new VehicleGas(GAS_0));
		return gasList;
	}

	private final int gasInt;

	/**
	 * Any unrecognised or null string becomes grade 93, so the matching getters return the 93
	 * values.
	 */
	public VehicleGas(String gas) {
		if (GAS_90.equals(gas)) {
			gasInt = 90;
		} else if (GAS_97.equals(gas)) {
			gasInt = 97;
		} else if (GAS_98.equals(gas)) {
			gasInt = 98;
		} else if (GAS_0.equals(gas)) {
			gasInt = 0;
		} else {
			gasInt = 93;
		}
	}
	
	/**
	 * Returns one of the five constants, so passing it back to the constructor rebuilds the same
	 * grade.
	 */
	public String getGas() {
		switch (gasInt) {
		case 0:
			return GAS_0;
		case 90:
			return GAS_90;
		case 97:
			return GAS_97;
		case 98:
			return GAS_98;
		default:
			return GAS_93;
		}
	}
	

	public String getShowGas() {
		switch (gasInt) {
		case 0:
			return SHOW_GAS_0;
		case 90:
			return SHOW_GAS_90;
		case 97:
			return SHOW_GAS_97;
		case 98:
			return SHOW_GAS_98;
		default:
			return SHOW_GAS_93;
		}
	}


	
	public float getDensity() {
		switch (gasInt) {
		case 0:
			return DENSITY_0;
		case 90:
			return DENSITY_90;
		case 97:
			return DENSITY_97;
		case 98:
			return DENSITY_98;
		default:
			return DENSITY_93;
		}
	}
	
	public float getPrice() {
		switch (gasInt) {
		case 0:
			return PRICE_0;
		case 90:
			return PRICE_90;
		case 97:
			return PRICE_97;
		case 98:
			return PRICE_98;
		default:
			return PRICE_93;
		}
	}

	/**
	 * True only for grade 0, the one whose label marks diesel.
	 */
	public boolean isGas0() {
		return 0 == gasInt;
	}
}
