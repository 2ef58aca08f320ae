/*
 * Builds lookup tables from enum positions to small case numbers, 1 to 3, at class load. Entries
 * that are never filled stay 0.
 */
package com.dorlemex.priveto.input;

import app.dispatch3.CodeUtils;

public abstract class InputEnumMaps {
    /**
     * Sized by CodeUtils.values(3). Slots 0 to 2 are written directly below, so that array needs
     * at least three entries or class loading fails.
     */
    public static final int[] captureModeMap = new int[CodeUtils.values(3).length];
    public static final int[] $SwitchMap$com$dorlemex$priveto$input$CafStage;


    static {
        try {
            captureModeMap[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            captureModeMap[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            captureModeMap[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        // Indexed by CafStage ordinal. With the declared order BETA, PROD, DEV, the table becomes
        // [2, 3, 1], which gives DEV 1, BETA 2 and PROD 3.
        $SwitchMap$com$dorlemex$priveto$input$CafStage = new int[CafStage.values().length];
        try {
            // The NoSuchFieldError catch leaves a slot at 0 when a constant is missing at run
            // time, instead of failing the whole static block.
            $SwitchMap$com$dorlemex$priveto$input$CafStage[CafStage.DEV.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$dorlemex$priveto$input$CafStage[CafStage.BETA.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$dorlemex$priveto$input$CafStage[CafStage.PROD.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
