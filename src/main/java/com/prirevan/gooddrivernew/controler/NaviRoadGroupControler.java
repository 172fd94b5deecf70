/*
 * Builds a common-line group for the current user from the lines stored under a group id, and
 * lists a user's groups, with AnalyzeDatabaseAgent doing all the reading.
 */
package com.prirevan.gooddrivernew.controler;

import com.prirevan.gooddrivernew.model.amap.model.USER_COMMON_LINE;
import com.prirevan.gooddrivernew.model.amap.model.USER_COMMON_LINE_GRID;
import com.prirevan.gooddrivernew.model.amap.model.USER_COMMON_LINE_GROUP;
import com.prirevan.gooddrivernew.model.amap.model.USER_COMMON_LINE_GROUP_SIMPLE;
import com.prirevan.gooddrivernew.model.amap.model.USER_COMMON_LINE_SIMPLE;
import com.prirevan.gooddrivernew.sqlite.analyze.AnalyzeDatabaseAgent;

import java.util.List;

public class NaviRoadGroupControler {

	public static USER_COMMON_LINE_GROUP getGroup(USER_COMMON_LINE_SIMPLE simple, int ugType) {
		return getGroup(simple.getGroupId(), ugType);
	}

	/**
	 * Reads the group's lines for the user from UserControler, throws RuntimeException when there
	 * are none, passes each line's grids to USER_COMMON_LINE_GRID.addDirect, then builds the group
	 * from the first line and attaches the type and the full line list.
	 */
	public static USER_COMMON_LINE_GROUP getGroup(int ucgId, int ugType) {

		List<USER_COMMON_LINE> lines = AnalyzeDatabaseAgent.getGroupLines(UserControler.getUserId(), ucgId);
		if (lines == null || lines.isEmpty()) {
			throw new RuntimeException("???");
		}

		for (USER_COMMON_LINE line : lines) {
			USER_COMMON_LINE_GRID.addDirect(line.getLineGrids());
		}

		USER_COMMON_LINE_GROUP group = new USER_COMMON_LINE_GROUP(lines.get(0));
		group.setType(ugType);
		group.setLines(lines);

		return group;
	}

	/**
	 * Unlike getGroup, the user id comes from the caller here.
	 */
	public static List<USER_COMMON_LINE_GROUP_SIMPLE> getLearnGroups(int userId) {
		return AnalyzeDatabaseAgent.getAllGroups(userId);
	}

}
