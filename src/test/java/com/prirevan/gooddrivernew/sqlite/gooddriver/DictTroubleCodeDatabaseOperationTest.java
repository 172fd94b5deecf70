package com.prirevan.gooddrivernew.sqlite.gooddriver;

import static org.junit.Assert.assertEquals;

import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_BUS_CAN_DTC;
import com.prirevan.gooddrivernew.model.bean.obd.command.DICT_DATA_COMMAND;
import com.prirevan.gooddrivernew.model.bean.obd.command.MODE3_MODE;
import com.prirevan.gooddrivernew.sqlite.model.DOF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Trouble-code meanings from the prebuilt Gooddriver_DICT.db, asked as the trip's trouble list and the
 * clear record ask (a quoted code list and the vehicle's brand).
 */
@RunWith(RobolectricTestRunner.class)
public class DictTroubleCodeDatabaseOperationTest {

    private static List<String> names(List<DOF> dofs) {
        List<String> names = new ArrayList<>();
        for (DOF dof : dofs) names.add(dof.getDOF_NAME());
        Collections.sort(names);
        return names;
    }

    @Test
    public void brandRowsAndGenericRowsAnswerTheCodes() {
        assertEquals(Arrays.asList("P0300", "P1130"),
                names(DictTroubleCodeDatabaseOperation.getDOFsByPidsWithVehicle("大众", "'P0300','P1130'")));
        // P1130 is only known for another brand: the generic row alone answers
        assertEquals(Arrays.asList("P0300"),
                names(DictTroubleCodeDatabaseOperation.getDOFsByPidsWithVehicle("丰田", "'P0300','P1130'")));
        // nothing for this brand: every row of the code answers
        assertEquals(Arrays.asList("P1130"),
                names(DictTroubleCodeDatabaseOperation.getDOFsByPidsWithVehicle("丰田", "'P1130'")));
        List<DOF> one = DictTroubleCodeDatabaseOperation.getDOFsByPidWithVehicle(null, "P0300");
        assertEquals("检测到随机或多缸失火", one.get(0).getDOF_DEFINITION_CN());
        assertEquals(DOF.DOF_ADVICE_ID_LEVEL_HIGH, one.get(0).getDOF_ADVICE_ID());
    }

    @Test
    public void codesReadFromTheBoxAnswerTheirMeanings() {
        // a CAN reply with P0300 and P0016: the zeros ending one code and starting the next stay two codes
        MODE3_MODE read = new MODE3_MODE();
        read.setResultString("43 02 03 00 00 16\r\r>");
        assertEquals(Arrays.asList("P0300", "P0016"), read.getTroubleCodes());
        assertEquals("检测到随机或多缸失火",
                DictTroubleCodeDatabaseOperation.getDOFsByPidWithVehicle(null, read.getTroubleCodes().get(0)).get(0).getDOF_DEFINITION_CN());
    }

    @Test
    public void aCountedGroupThatIsNoCodeStillCounts() {
        // a brand's trouble-code command read by count: two groups counted, the second "0000" is no code
        DICT_DATA_COMMAND command = new DICT_DATA_COMMAND().parseJson("{\"DDC_COMMAND\":\"03\",\"DDC_COMMAND_TYPE\":0,\"DDC_TYPE\":20}");
        DATA_BUS_CAN_DTC read = (DATA_BUS_CAN_DTC) command.getDataCommand();
        read.setResultString("43 02 03 00 00 00\r\r>");
        assertEquals(Arrays.asList("P0300"), read.getTroubleCodes());
    }
}
