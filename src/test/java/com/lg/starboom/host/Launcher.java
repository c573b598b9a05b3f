package com.lg.starboom.host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Paths;

/**
 * Runs the app from its launcher and plays the steps file named by -Dsteps (see the README).
 * Its name keeps it out of the test run; `mvn test -Dtest=Launcher -Dsteps=FILE` starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = Host.Page.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    private final Host host = new Host();

    @Test
    public void run() throws Exception {
        host.run(Paths.get(System.getProperty("steps", "examples/start.steps")));
    }

    @After
    public void stop() {
        host.stop();
    }
}
