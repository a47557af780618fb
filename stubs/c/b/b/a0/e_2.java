// Stand-in for Remote Config's call that sets its settings.
package c.b.b.a0;

import java.util.concurrent.Callable;

public class e_2 implements Callable<Void> {
    private final g config;
    private final l settings;

    public e_2(g config, l settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.settings = settings;
        return null;
    }
}
