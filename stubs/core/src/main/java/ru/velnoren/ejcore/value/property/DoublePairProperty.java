/*
 * Stand-in for the core library's named range of two doubles.
 */
package ru.velnoren.ejcore.value.property;

import java.util.concurrent.ThreadLocalRandom;

public class DoublePairProperty {
    private final String key;
    private final double a;
    private final double b;

    public DoublePairProperty(String key, double a, double b) {
        this.key = key;
        this.a = a;
        this.b = b;
    }

    public String getKey() {
        return key;
    }

    public double getBValue() {
        return b;
    }

    /** A uniform draw between a and b. */
    public double random() {
        return a + (b - a) * ThreadLocalRandom.current().nextDouble();
    }
}
