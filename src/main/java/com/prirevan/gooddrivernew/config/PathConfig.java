/*
 * Holds the asset path of a font file for callers to load.
 */
package com.prirevan.gooddrivernew.config;

public class PathConfig {
    public static final String ASSETS_FRONT_PATH_NUMBER = "fonts/number.ttf";
}
