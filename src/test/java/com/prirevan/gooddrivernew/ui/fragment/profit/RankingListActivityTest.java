/*
 * Adds three users with 800, 1000 and 900 of income, opens the rankings as the last of them, and
 * checks the order of both the asset list and the income list and that user's own place.
 * assertOrder joins every row's text and requires each nickname to appear after the one before it.
 */
package com.prirevan.gooddrivernew.ui.fragment.profit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prirevan.gooddrivernew.R;

import org.junit.Test;

import java.util.Date;

import standin.server.StandinServer;

/** The rankings list the stand-in's users by asset score and by income, the signed-in user's place on top. */
public class RankingListActivityTest extends EarningsTestBase {

    @Test
    public void ranksTheStandinsUsers() {
        userWithVehicle("13900000151");
        StandinServer.addIncome(uId, uvId, 800f, "行车数据收益", new Date());
        userWithVehicle("13900000152");
        StandinServer.addIncome(uId, uvId, 1000f, "行车数据收益", new Date());
        // This third user, with 900, is the one signed in when the earnings open.
        userWithVehicle("13900000153");
        StandinServer.addIncome(uId, uvId, 900f, "行车数据收益", new Date());
        RankingListActivity ranking = tap(openEarnings(), R.id.profit_paihangbang_tv, RankingListActivity.class);
        ListView list = (ListView) ranking.findViewById(R.id.ranking_lv);

        waitFor("the asset ranking", () -> list.getAdapter().getCount() >= 3);
        // Both lists give the same order: 1000, 900, 800.
        assertOrder(list, "车主0152", "车主0153", "车主0151");
        // The signed-in user, with 900, is second.
        assertEquals("2", text(ranking, R.id.my_ranking_tv));

        ranking.findViewById(R.id.layout_common_tab_right_yellow_bg_tv).performClick();
        // The income tab is ready once the user's own figure reads 900.0.
        waitFor("the income ranking", () -> text(ranking, R.id.ranking_point_tv).equals("900.0"));
        assertOrder(list, "车主0152", "车主0153", "车主0151");
        assertEquals("2", text(ranking, R.id.my_ranking_tv));
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("1", ((TextView) first.findViewById(R.id.item_number_tv)).getText().toString());
        // The top row shows both its number and its number image.
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_number_img).getVisibility());
    }

    /**
     * Joins every row's text in order. indexOf finds each name's first occurrence, and these
     * positions must rise strictly.
     */
    private static void assertOrder(ListView list, String... nicks) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) shown.append(texts(list.getAdapter().getView(i, null, list)));
        int last = -1;
        for (String nick : nicks) {
            int at = shown.indexOf(nick);
            assertTrue(nick + " after the one before it in\n" + shown, at > last);
            last = at;
        }
    }
}
