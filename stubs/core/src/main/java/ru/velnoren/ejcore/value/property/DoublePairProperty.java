/*
 * Stand-in for the core library's named range of two doubles: the older library's Pair, with a
 * uniform draw between its bounds.
 */
package ru.velnoren.ejcore.value.property;

import java.util.concurrent.ThreadLocalRandom;

import ru.asl.api.ejcore.value.Pair;

public class DoublePairProperty extends Pair<Double, Double> {
    public DoublePairProperty(String key, double a, double b) {
        super(key, a, b);
    }

    public double getBValue() {
        return getSecond();
    }

    /** A uniform draw between a and b. */
    public double random() {
        return getFirst() + (getSecond() - getFirst()) * ThreadLocalRandom.current().nextDouble();
    }
}
