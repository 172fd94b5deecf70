/*
 * Holds the latest reading of up to four tires and works out error and balance verdicts from it.
 * Builder collects tires by slot and a balance threshold taken from UVS_TIRE, then build() copies
 * them into a new instance that no public method changes afterwards. Each per-tire check combines
 * that tire's own tire and device state with a pressure-pair check on slots 0/1 and 2/3. The
 * counts, single-error lookups and short messages are all computed on demand from the array and
 * the threshold.
 */
package com.prirevan.gooddrivernew.model.local;

import com.prirevan.gooddrivernew.model.bean.vehicle.TIRE_AT_T;
import com.prirevan.gooddrivernew.model.bean.vehicle.UVS_TIRE;

import java.util.Date;

public class VehicleTireResultSet {
    private VehicleTireResultSet() {
    }

    /**
     * 是否初始化，判断轮胎数组是否存在
     */
    private boolean isInit() {
        // The array exists only once Builder.setLastTire has been called at least once. A null
        // array means no tires were supplied, and every query then falls back to zero, false or
        // null.
        return mTire != null;
    }

    /**
     * @return 是否存在错误
     */
    public boolean isError() {
        // Any tire state error, any device state error, or a pressure imbalance on either pair
        // marks the whole set as erroneous.
        return getTireStateErrorCount() > 0 || isUnbalance() || getDeviceStateErrorCount() > 0;
    }

    /**
     * 获取指定轮胎是否存在错误
     */
    public boolean isError(int index) {
        VehicleLastTire vehicleLastTire = getLastTire(index);
        if (vehicleLastTire == null) {
            return false;
        }

        /* 如果胎温或胎压异常该轮胎就是异常轮胎 */
        if (vehicleLastTire.getTireState() != 0 || vehicleLastTire.getDeviceState() != 0) {
            return true;
        }

        // Imbalance belongs to a pair, so both slots of that pair count as erroneous. If slots 0
        // and 1 differ by more than the threshold, isError(0) and isError(1) are both true.
        if (index == 0 || index == 1) {
            /* 如果是 左前或者右前，如果前轮不平衡，前轮就是异常轮胎 */
            return isTopUnbalance();
        } else if (index == 2 || index == 3) {
            /* 如果是 左后或者右后，如果后轮不平衡，后轮就是异常轮胎 */
            return isBottomUnbalance();
        }
        return false;
    }

    /**
     * 获取异常轮胎数量
     */
    public int getErrorCount() {
        int errorCount = 0;
        // Counts slots, not causes. A tire with both a state error and an imbalance adds one, and
        // a single front imbalance adds two.
        for (int index = 0; index < 4; index++) {
            if (isError(index)) {
                errorCount += 1;
            }
        }
        return errorCount;
    }

    /**
     * 胎温&胎压异常数量
     */
    public int getTireStateErrorCount() {
        if (!isInit()) {
            return 0;
        }
        int tireStateErrorCount = 0;
        // Null slots are skipped, so a partly filled set counts only the tires that were supplied.
        for (VehicleLastTire tire : mTire) {
            if (tire == null) {
                continue;
            }
            if (tire.getTireState() != 0) {
                tireStateErrorCount += 1;
            }
        }
        return tireStateErrorCount;
    }

    /**
     * 设备异常数量
     */
    public int getDeviceStateErrorCount() {
        if (!isInit()) {
            return 0;
        }

        int deviceStateErrorCount = 0;
        for (VehicleLastTire tire : mTire) {
            if (tire == null) {
                continue;
            }
            if (tire.getDeviceState() != 0) {
                deviceStateErrorCount += 1;
            }
        }
        return deviceStateErrorCount;
    }

    /**
     * 检测时间，取检测日期最新的
     */
    public Date getCheckTime() {
        if (!isInit()) {
            return null;
        }
        Date checkDate = null;
        // Tires without a date are ignored. The result is the latest date among the rest, or null
        // if none has one.
        for (VehicleLastTire tire : mTire) {
            if (tire == null || tire.getCheckDate() == null) {
                continue;
            }

            if (checkDate == null) {
                checkDate = tire.getCheckDate();
            } else if (checkDate.getTime() < tire.getCheckDate().getTime()) {
                checkDate = tire.getCheckDate();
            }
        }
        return checkDate;
    }

    /**
     * 轮胎信息
     */
    private VehicleLastTire[] mTire = null;

    /**
     * 设置轮胎信息
     */
    private void setLastTire(int index, VehicleLastTire tire) {
        // Called only from Builder.build(), which has already matched each tire's index against
        // its slot.
        TIRE_AT_T.checkIndex(index);
        if (mTire == null) {
            mTire = new VehicleLastTire[4];
        }
        mTire[index] = tire;
    }

    /**
     * 获取轮胎信息
     */
    public VehicleLastTire getLastTire(int index) {
        TIRE_AT_T.checkIndex(index);
        if (!isInit()) {
            return null;
        }
        return mTire[index];
    }

    /**
     * 胎压平衡阈值
     * <p>
     * 胎压是否平衡阈值，前轮差值大于该值则判定为不平衡，或者后轮差值大于该值则判定为不平衡
     */
    private float balancePressure;

    /**
     * 是否存在不平衡
     */
    public boolean isUnbalance() {
        return isTopUnbalance() || isBottomUnbalance();
    }

    /**
     * 前胎是否不平衡
     */
    public boolean isTopUnbalance() {
        return isUnbalance(getLastTire(0),
            getLastTire(1), balancePressure);
    }

    /**
     * 后胎是否不平衡
     */
    public boolean isBottomUnbalance() {
        return isUnbalance(getLastTire(2),
            getLastTire(3), balancePressure);
    }

    /**
     * 轮胎是否不平衡
     */
    public boolean isUnbalance(int index1, int index2) {
        return isUnbalance(getLastTire(index1), getLastTire(index2), balancePressure);
    }

    /**
     * 是否不平衡，检查相差压力是否超出
     *
     * @param pressureDifference 胎压相差（大于则被判定为不平衡）
     */
    private static boolean isUnbalance(VehicleLastTire vehicleLastTire1, VehicleLastTire vehicleLastTire2, float pressureDifference) {
        // A threshold of zero or less, which is the Builder default, turns the check off. So does
        // a missing tire or one flagged as error or invalid data. Example: pressures 2.5 and 2.2
        // with threshold 0.2 differ by 0.3, which is unbalanced, while a difference of exactly 0.2
        // is not.
        if (pressureDifference > 0 && vehicleLastTire1 != null && vehicleLastTire2 != null && !vehicleLastTire1.isErrorData() && !vehicleLastTire2.isErrorData() && !vehicleLastTire1.isInvalidData() && !vehicleLastTire2.isInvalidData()) {
            return Math.abs(vehicleLastTire1.getPressure() - vehicleLastTire2.getPressure()) > pressureDifference;
        }
        return false;
    }

    /**
     * 当发生一个胎温/胎压异常时，找到该异常轮胎
     */
    public VehicleLastTire getTireStateErrorIndexWhileHasOneTireStateError() {
        // Scans slots 0 to 3 and returns the first tire with a nonzero tire state, so when several
        // qualify the lowest slot wins. When none qualifies it throws, so callers must check
        // getTireStateErrorCount() first.
        for (int index = 0; index < 4; index++) {
            VehicleLastTire vehicleLastTire = getLastTire(index);
            if (vehicleLastTire != null && vehicleLastTire.getTireState() != 0) {
                return vehicleLastTire;
            }
        }
        throw new RuntimeException("call this method while getTireStateErrorCount()==1");
    }

    /**
     * 当发生一个设备异常时，找到该异常轮胎
     */
    public VehicleLastTire getDeviceStateErrorIndexWhileHasOneDeviceStateError() {
        // Same scan as above but on device state, and it throws when no tire has a device error.
        for (int index = 0; index < 4; index++) {
            VehicleLastTire vehicleLastTire = getLastTire(index);
            if (vehicleLastTire != null && vehicleLastTire.getDeviceState() != 0) {
                return vehicleLastTire;
            }
        }
        throw new RuntimeException("call this method while getDeviceStateErrorCount()==1");
    }

    /**
     * 返回唯一异常的轮胎，若存在多个异常或者没有返回null
     */
    public VehicleLastTire getSingleErrorIndex() {
        // -1 means there is no single error. A second erroneous slot resets it and stops the scan,
        // so two errors, or one unbalanced pair, give null. The method returns the tire itself,
        // not its slot.
        int errorIndex = -1;
        for (int index = 0; index < 4; index++) {
            /* 如果有两个异常 或者 不平衡 没有唯一异常 */
            if (isError(index)) {
                if (errorIndex != -1) {
                    errorIndex = -1;
                    break;
                }
                errorIndex = index;
            }
        }
        VehicleLastTire vehicleLastTire = null;
        if (errorIndex != -1) {
            vehicleLastTire = getLastTire(errorIndex);
        }
        return vehicleLastTire;
    }

    /**
     * 获取胎检信息，简短信息
     */
    public String getResultMessageSimple() {
        // Priority is tire state errors, then imbalance, then device state. With none of these the
        // result is null, because getDeviceState() returns 0 and no case matches it.
        if (getTireStateErrorCount() > 0) {
            return "异常";
        } else if (isUnbalance()) {
            return "不平衡";
        } else {
            return getDeviceStateErrorMessageSimple();
        }
    }

    /**
     * 获取设备异常信息，简短信息
     */
    public String getDeviceStateErrorMessageSimple() {
        int deviceState = getDeviceState();

        switch (deviceState) {
            case VehicleLastTire.STATE_DEVICE_DATA_LOST:
                return "数据失效";
            case VehicleLastTire.STATE_DEVICE_POWER_OFF:
                return "电量耗尽";
            case VehicleLastTire.STATE_DEVICE_POWER_LOW:
                return "电量低";
            // Any code other than the three listed, including 0, gives null.
            default:
                return null;
        }
    }

    /**
     * 获取设备状态
     */
    public int getDeviceState() {
        if (!isInit()) {
            return 0;
        }
        int stateCode = 0;
        for (VehicleLastTire vehicleLastTire : mTire) {
            if (vehicleLastTire == null) {
                continue; //无数据，跳过
            }
            int deviceState = vehicleLastTire.getDeviceState();
            if (deviceState == 0) {
                continue; //该状态无错
            }

            // Keeps the largest nonzero code across tires, so states 0, 2, 0, 1 give 2. The first
            // nonzero code is taken even if it is negative.
            if (stateCode == 0 || deviceState > stateCode) {
                stateCode = deviceState;
            }
        }

        return stateCode;
    }

    /**
     * Collects tires by slot plus the balance threshold. A threshold that is never set stays 0,
     * which turns every imbalance check off.
     */
    public static class Builder {
        private VehicleLastTire[] tires;
        private float balancePressure;

        /**
         * 设置轮胎信息
         */
        public Builder setLastTire(int index, VehicleLastTire tire) {
            TIRE_AT_T.checkIndex(index);
            // A tire must report the same index as its slot. Null is accepted and leaves the slot
            // empty.
            if (tire != null && tire.getIndex() != index) {
                throw new IllegalArgumentException("tire.getIndex() != index");
            }
            if (tires == null) {
                tires = new VehicleLastTire[4];
            }
            tires[index] = tire;
            return Builder.this;
        }

        private Builder setBalancePressure(float balancePressure) {
            this.balancePressure = balancePressure;
            return Builder.this;
        }

        public Builder setParams(UVS_TIRE uvsTire) {
            // A null uvsTire throws NullPointerException here.
            return setBalancePressure(uvsTire.getBalancePressure());
        }

        public VehicleTireResultSet build() {
            VehicleTireResultSet set = new VehicleTireResultSet();
            if (tires != null) {
                // Copies each slot, nulls included, into the new instance's own array, so later
                // setLastTire calls on this Builder do not change the slots of a set already
                // built.
                for (int index = 0; index < tires.length; index++) {
                    set.setLastTire(index, tires[index]);
                }
            }
            set.balancePressure = balancePressure;
            return set;
        }
    }
}
