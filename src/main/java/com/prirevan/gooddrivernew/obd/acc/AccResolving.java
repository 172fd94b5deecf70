/*
 * Parses comma-separated six-value readings, keeps a static three-row window that reports when
 * recent readings are in range, and builds and applies plane rotations to both three-value halves
 * of a sample. getAcc_Z_beta_Y_alp derives a four-entry x-y then y-z rotation from a reference
 * vector, and getSecondBasicAngles derives a two-entry x-y one. An instance stores these as
 * ZYVector and XYVector so that rotatingCoor can apply both in turn. The rotation methods
 * overwrite the array they receive.
 */
package com.prirevan.gooddrivernew.obd.acc;

public class AccResolving {
    /**
     * Shared by all callers; initSample must run before insertSample, or the array is null.
     */
    public static double[][] sampleData;
    public static int sampleCount;
    private double[] ZYVector;
    private double[] XYVector;

    public AccResolving(double[] vector0,double[] vector1){
        ZYVector = vector0;
        XYVector = vector1;
    }

    /**
     * The flip test reads x and y before the rotations overwrite them.
     */
    public double[] rotatingCoor(double[] samples0){
        boolean tag = Math.abs(samples0[0])>Math.abs(samples0[1]);
        samples0 = tranAcc_Z_beta_Y_alp(samples0);
        samples0 = tranXY(samples0);
        if(tag){
            samples0[5] = -samples0[5];
        }
        return samples0;
    }

    public static void initSample(){
        sampleData = new double[3][6];
        sampleCount = 0;
    }

    // Returns true once the window is full and every stored sample is within range.
    public static boolean insertSample(double[]samples0){
        sampleCount++;
        for(int i = 1 ; i < sampleData.length ;i++){
            for(int j = 0; j < sampleData[i].length ; j++){
                sampleData[i-1][j] = sampleData[i][j];
            }
        }
        for(int i = 0 ; i < samples0.length ; i++){
            sampleData[sampleData.length-1][i] = samples0[i];
        }
        // Checks begin on the fourth call. A row passes if |x²+y²+z²-1| ≤ 1.05 and the last three
        // absolute values sum to at most 30: (0,0,1) gives 0 and passes, while (2.1,0,0) gives
        // 3.41 and fails.
        if(sampleCount>sampleData.length){
            for(int i = 0; i < sampleData.length ; i++){
                if(Math.abs(sampleData[i][0]*sampleData[i][0] + sampleData[i][1]*sampleData[i][1] + sampleData[i][2]*sampleData[i][2] - 1) > 1.05 ||
                        (Math.abs(sampleData[i][3])+Math.abs(sampleData[i][4])+Math.abs(sampleData[i][5]) > 30)){
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Needs four fields, the first holding nine hex digits; each three-digit group gives
     * (value-2000)/1000, so 7D0 is 0.0 and BB8 is 1.0. The last field is negated, and short or
     * non-numeric input throws.
     */
    public static double[] responseReCode(String response0){
        double[] response1 = new double[6];
        String[] response2 = response0.split(",");
        response1[0] = (double)(Integer.valueOf(response2[0].substring(0,3),16)-2000)/1000;
        response1[1] = (double)(Integer.valueOf(response2[0].substring(3,6),16)-2000)/1000;
        response1[2] = (double)(Integer.valueOf(response2[0].substring(6,9),16)-2000)/1000;
        response1[3] = (double)(Integer.parseInt(response2[1]));
        response1[4] = (double)(Integer.parseInt(response2[2]));
        response1[5] = (double)(-Integer.parseInt(response2[3]));
        return response1;
    }

    /**
     * Rotates v's x-y part onto the negative y axis, then uses (y,-z) as the y-z pair, so v ends
     * as (about 0, 0, -(x²+y²+z²)). For (0,0,1), r = 0 replaces the NaN sine and cosine with 0 and
     * 1, giving (0,0,-1). Returns [sin, cos, y, -z].
     */
    public static double[] getAcc_Z_beta_Y_alp(double[] dcidx1){
        double [] tranVector = new double[4];
        double dcidx5 = Math.PI - getVectorAngle(dcidx1);
        double dcidx6 = Math.sin(dcidx5);
        double dcidx7 = Math.cos(dcidx5);
        boolean dcidx4 = Math.sqrt((dcidx1[0]*dcidx1[0] + dcidx1[1]*dcidx1[1])) > 0;
        if(dcidx4){
            double dcidx2 = dcidx1[1]*dcidx7 + dcidx1[0]*dcidx6;
            dcidx1[0] = dcidx1[0]*dcidx7 - dcidx1[1]*dcidx6;
            dcidx1[1] = dcidx2;
        }
        tranVector[0] = dcidx4 ? dcidx6 : 0;
        tranVector[1] = dcidx4 ? dcidx7 : 1;
        tranVector[2] = dcidx1[1];
        tranVector[3] = -dcidx1[2];
        double dcidx2 = dcidx1[1]*tranVector[3] + dcidx1[2]*tranVector[2];
        double dcidx3 = dcidx1[2]*tranVector[3] - dcidx1[1]*tranVector[2];
        dcidx1[1] = dcidx2;
        dcidx1[2] = dcidx3;
        return tranVector;
    }

    /**
     * Degrees between the rotated first three values and -z: (0,0,-1) gives 0 and (1,0,0) gives
     * 90.
     */
    public static double getSlopeAngle(double[] tranVector,double[] dcidx0){
        double dcidx1[] = tranAcc_Z_beta_Y_alp(tranVector,dcidx0);
        double dcidx3 = Math.acos(-dcidx1[2]/Math.sqrt((dcidx1[0]*dcidx1[0]) + (dcidx1[1]*dcidx1[1]) +(dcidx1[2]*dcidx1[2])));
        return (dcidx3/Math.PI)*180;
    }

    /**
     * Applies the x-y rotation from tranVector[0..1], then the y-z pair from [2..3], to both
     * halves of d.
     */
    public static double[] tranAcc_Z_beta_Y_alp(double[] tranVector,double[] dcidx0){
        double dcidx1 = dcidx0[1]*tranVector[1] + dcidx0[0]*tranVector[0];
        dcidx0[0] = dcidx0[0]*tranVector[1] - dcidx0[1]*tranVector[0];
        dcidx0[1] = dcidx1;
        double dcidx2 = dcidx0[1]*tranVector[3] + dcidx0[2]*tranVector[2];
        double dcidx3 = dcidx0[2]*tranVector[3] - dcidx0[1]*tranVector[2];
        dcidx0[1] = dcidx2;
        dcidx0[2] = dcidx3;
        dcidx1 = dcidx0[4]*tranVector[1] + dcidx0[3]*tranVector[0];
        dcidx0[3] = dcidx0[3]*tranVector[1] - dcidx0[4]*tranVector[0];
        dcidx0[4] = dcidx1;
        dcidx2 = dcidx0[4]*tranVector[3] + dcidx0[5]*tranVector[2];
        dcidx3 = dcidx0[5]*tranVector[3] - dcidx0[4]*tranVector[2];
        dcidx0[4] = dcidx2;
        dcidx0[5] = dcidx3;
        return dcidx0;
    }

    public double[] tranAcc_Z_beta_Y_alp(double[] dcidx0){
        double dcidx1 = dcidx0[1]*ZYVector[1] + dcidx0[0]*ZYVector[0];
        dcidx0[0] = dcidx0[0]*ZYVector[1] - dcidx0[1]*ZYVector[0];
        dcidx0[1] = dcidx1;
        double dcidx2 = dcidx0[1]*ZYVector[3] + dcidx0[2]*ZYVector[2];
        double dcidx3 = dcidx0[2]*ZYVector[3] - dcidx0[1]*ZYVector[2];
        dcidx0[1] = dcidx2;
        dcidx0[2] = dcidx3;
        dcidx1 = dcidx0[4]*ZYVector[1] + dcidx0[3]*ZYVector[0];
        dcidx0[3] = dcidx0[3]*ZYVector[1] - dcidx0[4]*ZYVector[0];
        dcidx0[4] = dcidx1;
        dcidx2 = dcidx0[4]*ZYVector[3] + dcidx0[5]*ZYVector[2];
        dcidx3 = dcidx0[5]*ZYVector[3] - dcidx0[4]*ZYVector[2];
        dcidx0[4] = dcidx2;
        dcidx0[5] = dcidx3;
        return dcidx0;
    }

    /**
     * Returns the angle in [0,2π) with sine -x/r and cosine y/r, measured from +y toward -x: (0,1)
     * gives 0, (-1,0) gives π/2 and (1,0) gives 3π/2; x = y = 0 yields NaN.
     */
    public static double getVectorAngle(double[] dcidx0){
        double dcidx1[] = new double[]{0,Math.sqrt((dcidx0[0]*dcidx0[0]) + (dcidx0[1]*dcidx0[1]))};
        double dcidx2 = (dcidx0[1]*dcidx1[0] - dcidx0[0]*dcidx1[1])/
                (dcidx1[0]*dcidx1[0] + dcidx1[1]*dcidx1[1]);
        double dcidx3 = (dcidx0[0]*dcidx1[0] + dcidx0[1]*dcidx1[1])/
                (dcidx1[0]*dcidx1[0] + dcidx1[1]*dcidx1[1]);
        if(dcidx3 == 0){
            return dcidx2>0?Math.PI/2:3*Math.PI/2;
        }else{
            double dcidx4 = Math.atan(dcidx2/dcidx3);
            return (dcidx4>=0)?((dcidx2>=0)?dcidx4:(dcidx4+Math.PI)):((dcidx3>=0)?(dcidx4+Math.PI*2):(dcidx4+Math.PI));
        }
    }

    /**
     * Returns sin and cos of π minus the rotated x-y angle, the pair that tranXY reads: rotated
     * (3,4) gives (-0.6,-0.8), which tranXY turns into (0,-5).
     */
    public static double[] getSecondBasicAngles(double[] tranVector,double[] dcidx0,int dcidx5){
        double dcidx1[] = new double[2];
        dcidx0 = tranAcc_Z_beta_Y_alp(tranVector,dcidx0);
        double dcidx2 = Math.PI - getVectorAngle(dcidx0);
        dcidx1[0] = Math.sin(dcidx2);
        dcidx1[1] = Math.cos(dcidx2);
        return dcidx1;
    }

    /**
     * Leaves entries 2 and 5 unchanged.
     */
    public double[] tranXY(double[] dcidx0){
        double dcidx1,dcidx2;
        dcidx1 = dcidx0[1]*XYVector[1] + dcidx0[0]*XYVector[0];
        dcidx0[0] = dcidx0[0]*XYVector[1] - dcidx0[1]*XYVector[0];
        dcidx0[1] = dcidx1;
        dcidx2 = dcidx0[4]*XYVector[1] + dcidx0[3]*XYVector[0];
        dcidx0[3] = dcidx0[3]*XYVector[1] - dcidx0[4]*XYVector[0];
        dcidx0[4] = dcidx2;
        return dcidx0;
    }
}
