/*
 * Holds one record of an ID, a date and a level code from 0 to 5, which BaseJson moves in and out
 * of JSON through fromJson and toJson, plus static helpers over level codes. getUserSkillNum sorts
 * a list of records by ID and reads their levels through the private getters to build a summary
 * array. getSkillName and getSkillLevel map codes to label strings and back, and
 * getSkillTitleAssess gives a longer text per code.
 */
package com.prirevan.gooddrivernew.model.json;

import com.prirevan.gooddriver.model.BaseJson;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class USER_SKILL_HISTORY extends BaseJson
{

    public static final int SKILL0_NONE = 0;
    public static final int SKILL1_XINXIU = 1;
    public static final int SKILL2_DAREN = 2;
    public static final int SKILL3_JINGYING = 3;
    public static final int SKILL4_GAOSHOU = 4;
    public static final int SKILL5_DASHI = 5;

    // 属性：主键
    private int USH_ID = 0;
    // 属性：结算时间
    private Date USH_DATE = null;
    // 属性：驾驶水平
    private int DST_LEVEL = 0;

    /**
     * Sorts the caller's list in place, highest USH_ID first, then returns seven counters: index 0
     * is how many records at the head of that order share the first record's level, index 6 is
     * that level, and indexes 1 to 5 count records per level over the whole list. Null or empty
     * input gives null. Example: IDs 9, 8, 7, 6 with levels 3, 3, 2, 3 give [2, 0, 1, 3, 0, 0, 3].
     */
    public static int[] getUserSkillNum(List<USER_SKILL_HISTORY> userSkillHistorys)
    {
        if (userSkillHistorys == null || userSkillHistorys.isEmpty())
            return null;
        // 降序排列
        Collections.sort(userSkillHistorys, new Comparator<USER_SKILL_HISTORY>()
        {
            @Override
            public int compare(USER_SKILL_HISTORY lhs, USER_SKILL_HISTORY rhs)
            {
                return rhs.getUSH_ID() - lhs.getUSH_ID();
            }
        });
        int[] list = new int[7];
        boolean tempb = false;
        for (USER_SKILL_HISTORY userSkillHistory : userSkillHistorys)
        {
            int level = userSkillHistory.getDST_LEVEL();
            // Only the first record enters this branch, since list[0] stays at least 1 afterwards.
            // tempb then tracks whether the run of equal levels is still unbroken, and once it
            // breaks, a later matching level no longer adds to list[0].
            if (list[0] == 0)
            {
                list[0]++;
                list[6] = level;
                tempb = true;
            } else if (tempb)
            {
                if (level == list[6])
                {
                    list[0]++;
                } else
                {
                    tempb = false;
                }
            }
            // Levels outside 1 to 5 still count toward the run above but go into no per-level
            // slot.
            switch (level)
            {
                case SKILL1_XINXIU:
                    list[1]++;
                    break;
                case SKILL2_DAREN:
                    list[2]++;
                    break;
                case SKILL3_JINGYING:
                    list[3]++;
                    break;
                case SKILL4_GAOSHOU:
                    list[4]++;
                    break;
                case SKILL5_DASHI:
                    list[5]++;
                    break;
            }
        }
        return list;
    }

    /**
     * Any value outside 1 to 5, including 0, falls back to the level-1 label.
     */
    public static String getSkillName(int skill)
    {
        String str = "新秀";
        switch (skill)
        {
            case SKILL1_XINXIU:
                str = "新秀";
                break;
            case SKILL2_DAREN:
                str = "达人";
                break;
            case SKILL3_JINGYING:
                str = "精英";
                break;
            case SKILL4_GAOSHOU:
                str = "高手";
                break;
            case SKILL5_DASHI:
                str = "大师";
                break;
        }
        return str;
    }

    /**
     * Inverse of getSkillName for its five labels. Null or any other string gives 0, so a fallback
     * label from getSkillName maps back to 1, not to the value first passed in.
     */
    public static int getSkillLevel(String skillname)
    {
        if (skillname == null)
        {
            return 0;
        }
        if (skillname.equals("新秀"))
        {
            return 1;
        } else if (skillname.equals("达人"))
        {
            return 2;
        } else if (skillname.equals("精英"))
        {
            return 3;
        } else if (skillname.equals("高手"))
        {
            return 4;
        } else if (skillname.equals("大师"))
        {
            return 5;
        }
        return 0;
    }

    /**
     * Level 0 and unknown values keep the level-1 text, because the initial value is replaced only
     * for codes 1 to 5.
     */
    public static String getSkillTitleAssess(int skill)
    {
        String tempStr = "初出茅庐，安全意识与驾驶技术都有待提高的优驾新秀";
        switch (skill)
        {
            case SKILL0_NONE:
                break;
            case SKILL1_XINXIU:
                tempStr = "初出茅庐，安全意识与驾驶技术都有待提高的优驾新秀";
                break;
            case SKILL2_DAREN:
                tempStr = "具备娴熟的驾驶技能，安全意识贯彻潜意识的优驾达人";
                break;
            case SKILL3_JINGYING:
                tempStr = "掌握熟练的驾驶技能，具有强烈环保意识的优驾精英";
                break;
            case SKILL4_GAOSHOU:
                tempStr = "精英中的精英，驾驶技能无可挑剔的优驾高手";
                break;
            case SKILL5_DASHI:
                tempStr = "各方面都处于领先水平，目标是超越自我的优驾大师";
                break;
        }
        return tempStr;
    }

    private int getDST_LEVEL()
    {
        return DST_LEVEL;
    }

    private int getUSH_ID()
    {
        return USH_ID;
    }

    @Override
    protected void fromJson(JSONObject json)
    {
        USH_ID = getInt(json, "USH_ID", USH_ID);
        USH_DATE = getTime(json, "USH_DATE");
        DST_LEVEL = getInt(json, "DST_LEVEL", DST_LEVEL);
    }

    @Override
    protected void toJson(JSONObject json)
    {
        try
        {
            json.put("USH_ID", USH_ID);
            json.put("DST_LEVEL", DST_LEVEL);
            putTime(json, "USH_DATE", USH_DATE);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

}
