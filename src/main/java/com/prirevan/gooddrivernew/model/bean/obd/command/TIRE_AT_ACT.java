/*
 * Parses a hex AT reply into four bit flags and answers, for each index 0 to 3, whether its flag
 * is set.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class TIRE_AT_ACT extends TIRE_AT_COMMAND {
    public static final int CHECK_INTERVAL = 5000;
    private static final int MASK_T0 = 1;
    private static final int MASK_T1 = 2;
    private static final int MASK_T2 = 4;
    private static final int MASK_T3 = 8;
    /**
     * Stays -999999 until analyzeAT or setValue changes it; isSupport and isOld pass it to
     * DATA_VALUE.isSupport.
     */
    private int value = -999999;
    
    public TIRE_AT_ACT() {
        super("ACT");
    }
    
    protected void analyzeAT(String result) {
        super.analyzeAT(result);
        
        try {
            this.value = Integer.parseInt(result, 16);
            // Only 0 to 15 fit in the four flag bits; larger values and unparsable text both
            // become -989999, e.g. "A" gives 10 but "1F" gives 31, which is replaced.
            if (this.value > 15) {
                this.value = -989999;
            }
        } catch (Exception e) {
            this.value = -989999;
        }
        
    }
    
    public final boolean isSupport() {
        return DATA_VALUE.isSupport(this.value);
    }
    
    public boolean isOld(int tire) {
        return isOld(tire, this.value);
    }
    
    public int getValue() {
        return this.value;
    }
    
    public void setValue(int value) {
        this.value = value;
    }
    
    /**
     * Indices 0 to 3 test bits 1, 2, 4 and 8, so flags 5 is true for indices 0 and 2; any other
     * index, or flags that DATA_VALUE.isSupport rejects, give false.
     */
    public static boolean isOld(int tire, int flags) {
        if (DATA_VALUE.isSupport(flags)) {
            if (tire == 0) {
                return (flags & 1) != 0;
            }
            
            if (tire == 1) {
                return (flags & 2) != 0;
            }
            
            if (tire == 2) {
                return (flags & 4) != 0;
            }
            
            if (tire == 3) {
                return (flags & 8) != 0;
            }
        }
        
        return false;
    }
}
