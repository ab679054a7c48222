package com.bridavo.profile;

import com.bridavo.testing.AppTestHarness;

/** The records of the profile package's tests. */
final class Profiles {
    private Profiles() {
    }

    /** The example records plus the tables given as JSON. */
    static void start(String tables) throws Exception {
        AppTestHarness.startServer(AppTestHarness.exampleDataWith(tables).toString());
    }
}
