/*
 * Timer task that loads licenses from the module's storage path. It logs the absolute path first
 * and logs a second message when loading reports failure. finishLoading runs in a finally block,
 * so it also runs when loadLicenses throws. Both log messages come from the strings array, which
 * the static initializer builds once when the class loads.
 */
package com.jp.protection.priv.pro.lserver;

import java.io.File;
import java.util.TimerTask;

class LicenseStorageModuleClosure extends TimerTask
{

    /**
     * Instance of the parent class
     */
    final LicenseStorageModule module;

    /**
     * Creates the loading task for the given module.
     * 
     * @param module
     */
    LicenseStorageModuleClosure(LicenseStorageModule module)
    {
        this.module = module;
    }

    /**
     * Loads the licenses from the module's storage path and finishes loading afterwards.
     */
    @Override
    public void run()
    {
        // Logs strings[1] followed by the absolute form of storagePath; a relative path is
        // resolved against the process working directory.
        module.debug((new StringBuilder(strings[1])).append((new File(
                module.storagePath)).getAbsolutePath()).toString());
        try
        {
            // The flag is passed as true. A false result only writes strings[0] to the debug log
            // and does not skip finishLoading.
            if (!module.loadLicenses(new File(module.storagePath), true))
                module.debug(strings[0]);
        }

        finally
        {
            module.finishLoading();
        }
    }

    /**
     * Index 0 holds the failure message and index 1 the path prefix; only the static initializer
     * fills the array.
     */
    private static final String strings[];

    static 
    {
        // Each literal becomes one message. Every character is XOR-ed with a key chosen by its
        // position modulo 5 from a fixed cycle of five keys, and the result is interned.
        String[] decoded = new String[2];
        char[] source = "8\022\010B\021\025\030F]\035\005]_K\012\023]DA\031\022\030L".toCharArray();
        int length = source.length;
        int index = 0;
        int limit = length;
        char[] chars = source;
        int phase;
        // Inputs longer than one character start in phase 1, which checks for completion before
        // any character is transformed.
        if (length <= 1)
        {
            phase = 0;
        }
        else
        {
            phase = 1;
        }
        while (true)
        {
            // Phase 0 transforms the character at index and advances index by one. Because limit
            // is nonzero, the inner loop exits after that single step and control returns to phase
            // 1.
            if (phase == 0)
            {
                char[] target = chars;
                int position = index;
                while (true)
                {
                    char c = target[position];
                    int key;
                    // The keys repeat every five characters, so the character at position 7 uses
                    // the key from case 2.
                    switch (index % 5)
                    {
                        case 0:
                            key = 118;
                            break;
                        case 1:
                            key = 125;
                            break;
                        case 2:
                            key = 40;
                            break;
                        case 3:
                            key = 46;
                            break;
                        default:
                            key = 120;
                            break;
                    }
                    target[position] = (char) (c ^ key);
                    index++;
                    if (limit != 0)
                    {
                        break;
                    }
                    target = chars;
                    position = limit;
                }
                phase = 1;
                continue;
            }
            // Once every character has been transformed, the first message is stored and the same
            // procedure runs on the second literal.
            if (limit <= index)
            {
                String s = new String(chars).intern();
                decoded[0] = s;
                char[] source1 = ":\022IJ\021\030\032\010B\021\025\030F]\035\005]N\\\027\033]".toCharArray();
                int length1 = source1.length;
                int index1 = 0;
                int limit1 = length1;
                char[] chars1 = source1;
                int phase1;
                if (length1 <= 1)
                {
                    phase1 = 0;
                }
                else
                {
                    phase1 = 1;
                }
                while (true)
                {
                    if (phase1 == 0)
                    {
                        char[] target1 = chars1;
                        int position1 = index1;
                        while (true)
                        {
                            char c = target1[position1];
                            int key;
                            switch (index1 % 5)
                            {
                                case 0:
                                    key = 118;
                                    break;
                                case 1:
                                    key = 125;
                                    break;
                                case 2:
                                    key = 40;
                                    break;
                                case 3:
                                    key = 46;
                                    break;
                                default:
                                    key = 120;
                                    break;
                            }
                            target1[position1] = (char) (c ^ key);
                            index1++;
                            if (limit1 != 0)
                            {
                                break;
                            }
                            target1 = chars1;
                            position1 = limit1;
                        }
                        phase1 = 1;
                        continue;
                    }
                    if (limit1 <= index1)
                    {
                        String s1 = new String(chars1).intern();
                        decoded[1] = s1;
                        // strings is assigned only after both messages are complete.
                        strings = decoded;
                        break;
                    }
                    phase1 = 0;
                }
                break;
            }
            // Characters remain, so control goes back to phase 0 to transform the next one.
            phase = 0;
        }
    }
}
