package com.prirevan.gooddriver.chart;

public final class R {
    private R() {
    }
}
