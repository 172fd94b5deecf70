package com.prirevan.gooddriver.push;

public final class R {
    private R() {
        // Forbids instantiation
    }
}
