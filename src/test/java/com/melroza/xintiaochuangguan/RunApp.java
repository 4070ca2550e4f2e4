/*
 * Runs the AppLauncher test class through JUnitCore from a plain main method, prints each
 * failure's header, message and stack trace to standard error, and exits with 0 when everything
 * passed and 1 otherwise.
 */
package com.melroza.xintiaochuangguan;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Starts the app outside `mvn test`: java -cp <test class path> com.melroza.xintiaochuangguan.RunApp */
public final class RunApp {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getMessage());
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
