package com.bririlia.business.util;

import android.util.Log;

import java.io.DataOutputStream;

public class BaseCommandUtil {

    /**
     * Runs the commands, one per line, in a root shell and waits for it to end. Returns the
     * shell's exit code, or -1 when su cannot be run.
     */
    public static int runCommandWithRoot(String commands) {
        try {
            Process process = Runtime.getRuntime().exec("su");
            DataOutputStream out = new DataOutputStream(process.getOutputStream());
            out.writeBytes(commands);
            out.writeBytes("exit\n");
            out.flush();
            return process.waitFor();
        } catch (Exception e) {
            Log.e("BaseCommandUtil", "su: " + e.getMessage());
            return -1;
        }
    }
}
