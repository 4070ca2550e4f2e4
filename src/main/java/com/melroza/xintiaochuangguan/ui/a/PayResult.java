/*
 * Copies the three fields out of the map when constructed, so the getters never return null. A
 * null map leaves all three as "".
 */
package com.melroza.xintiaochuangguan.ui.a;

import java.util.Map;

/**
 * The answer of Alipay's PayTask.payV2: resultStatus ("9000" paid, "8000" being confirmed, other
 * codes not paid), result and memo. Missing keys read as "".
 */
public class PayResult {
    private final Map<String, String> rawResult;
    private String resultStatus = "";
    private String result = "";
    private String memo = "";

    public PayResult(Map<String, String> rawResult) {
        // The map is kept by reference, not copied, so a later parseResult sees changes made to it
        // since.
        this.rawResult = rawResult;
        parseResult();
    }

    /** Reads the three fields from the answer again. */
    public void parseResult() {
        if (rawResult == null) {
            return;
        }
        // Each parse overwrites all three fields, so a key missing from the map reads as "" again.
        resultStatus = valueOf("resultStatus");
        result = valueOf("result");
        memo = valueOf("memo");
    }

    private String valueOf(String key) {
        String value = rawResult.get(key);
        return value != null ? value : "";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus=" + resultStatus + "; memo=" + memo + "; result=" + result;
    }
}
