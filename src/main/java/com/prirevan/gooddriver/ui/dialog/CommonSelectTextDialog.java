/*
 * A select dialog over String values, plus static factories for three fixed option lists meant to
 * be shown in it.
 */
package com.prirevan.gooddriver.ui.dialog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共选择对话框
 */
@SuppressWarnings("unused")
public class CommonSelectTextDialog extends BaseCommonSelectDialog<String>
{
    public CommonSelectTextDialog(Context context)
    {
        super(context);
    }

    /**
     * Ten Chinese security-question prompts. Each call builds a new mutable ArrayList, so callers
     * may edit their copy freely.
     */
    public static List<String> getSecurityList()
    {
        List<String> list = new ArrayList<>();
        list.add("您就读的小学的全称？");
        list.add("您就读的中学的全称？");
        list.add("您身份证最后八位？");
        list.add("您最好的朋友的生日？");
        list.add("您最好的朋友的全名？");
        list.add("您父亲的全名？");
        list.add("您母亲的全名？");
        list.add("您配偶的全名？");
        list.add("您父亲的生日？");
        list.add("您母亲的生日？");
        return list;
    }

    /**
     * Fuel additive options, with the catch-all "other" entry kept last, after the named
     * additives.
     */
    public static List<String> getOilAddList()
    {
        List<String> list = new ArrayList<>();
        list.add("无添加剂");
        list.add("燃油清洁剂");
        list.add("燃油抗爆剂");
        list.add("动力燃油催化剂");
        list.add("柴油抗冻剂");
        list.add("其他");
        return list;
    }

    /**
     * Road surface types, also ending with the "other" entry.
     */
    public static List<String> getRoadList()
    {
        List<String> list = new ArrayList<>();
        list.add("柏油路面");
        list.add("沙石路面");
        list.add("水泥路面");
        list.add("其他");
        return list;
    }
}
