package com.lg.starboom.host;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Each test starts the app from its launcher with a fresh server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = Host.Page.class)
public abstract class AppTest {
    protected final Host host = new Host();
    protected List<String> started;

    @Before
    public void startApp() {
        started = host.start();
    }

    @After
    public void stopApp() {
        host.stop();
    }

    /** Runs the steps and returns all they printed as one text. */
    protected String steps(String... lines) throws Exception {
        StringBuilder all = new StringBuilder();
        for (String line : lines) {
            for (String out : host.step(line)) {
                all.append(out).append('\n');
            }
        }
        return all.toString();
    }
}
