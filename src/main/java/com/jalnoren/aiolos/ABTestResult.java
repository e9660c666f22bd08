/*
 * Holds one variable's A/B test value with its test id, and lets the caller ask the owning ABTest
 * to refresh the saved value in the background.
 */
package com.jalnoren.aiolos;

import android.content.Context;

public class ABTestResult {
    private Context context;
    private String testid;
    private String variable;
    private String value;
    private ABTest abTest;

    public String getValue() {
        return this.value;
    }

    public String getVariable() {
        return this.variable;
    }

    public String getTestid() {
        return this.testid;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ABTestResult(Context context, String testid, String variable, ABTest abTest) {
        this.context = context;
        this.testid = testid;
        this.variable = variable;
        this.abTest = abTest;
    }

    public void request() {
        try {
            // Exceptions raised while starting the fetch are printed and swallowed, so
            // ABTest.request still returns this result.
            abTest.fetch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
