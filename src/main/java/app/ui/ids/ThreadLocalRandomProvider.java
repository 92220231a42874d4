package app.ui.ids;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomProvider extends BasePlatformRandom {
    @Override
    public Random getRandom() {
        // Returns the calling thread's generator, which should not be handed to other threads.
        ThreadLocalRandom threadLocalRandomCurrent = ThreadLocalRandom.current();
        Checks.checkNotNullExpressionValue(threadLocalRandomCurrent, "current()");
        return threadLocalRandomCurrent;
    }
}
