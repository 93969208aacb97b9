/*
 * Stand-in for the older core library's math helper.
 */
package ru.asl.api.ejcore.value;

import ru.velnoren.ejcore.value.property.DoublePairProperty;

public final class MathUtil {
    private MathUtil() {
    }

    /** A uniform draw between min and max. */
    public static double getRandomRange(double min, double max) {
        return new DoublePairProperty(null, min, max).random();
    }
}
