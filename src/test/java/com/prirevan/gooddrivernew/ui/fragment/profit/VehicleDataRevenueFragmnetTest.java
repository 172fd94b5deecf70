package com.prirevan.gooddrivernew.ui.fragment.profit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.ui.fragment.profit.detail.VehicleDataDetailActivity;

import org.junit.Test;

import java.util.Date;

import standin.server.StandinServer;

/** Revenue from vehicle data: the coins each kind of data earned, as the stand-in holds them. */
public class VehicleDataRevenueFragmnetTest extends EarningsTestBase {

    @Test
    public void listsTheCoinsOfOneKindOfData() {
        userWithVehicle("13900000161");
        StandinServer.grantCoins(uId, uvId, 1, 4, "常规数据被浏览", new Date(System.currentTimeMillis() - 60000));
        StandinServer.grantCoins(uId, uvId, 1, 6, "常规数据被浏览", new Date());
        StandinServer.grantCoins(uId, uvId, 2, 9, "性能数据被浏览", new Date());
        Activity home = openEarnings();
        waitFor("the coins", () -> text(home, R.id.profit_changgui_value_tv).equals("10"));

        Activity data = tapFragment(home, R.id.profit_changgui_fg, VehicleDataRevenueFragmnet.class);
        assertEquals("车辆常规数据", text(data, R.id.vehicle_data_type_ty));
        assertEquals("10", text(data, R.id.vehicle_data_u_coin));
        ListView list = (ListView) data.findViewById(R.id.vehicle_data_listview);
        waitFor("the coin list", () -> list.getCount() - list.getFooterViewsCount() == 2);
        assertEquals("+6", coins(list.getAdapter().getView(0, null, list)));
        assertEquals("+4", coins(list.getAdapter().getView(1, null, list)));

        ((View) data.findViewById(R.id.head_right_tv).getParent()).performClick();
        next(VehicleDataDetailActivity.class);
    }

    private static String coins(View row) {
        return ((TextView) row.findViewById(R.id.brows_add)).getText().toString();
    }
}
