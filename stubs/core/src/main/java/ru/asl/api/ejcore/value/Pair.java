/*
 * Stand-in for the older core library's named pair.
 */
package ru.asl.api.ejcore.value;

public class Pair<A, B> {
    private final String key;
    private final A first;
    private final B second;

    public Pair(String key, A first, B second) {
        this.key = key;
        this.first = first;
        this.second = second;
    }

    public String getKey() {
        return key;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }
}
