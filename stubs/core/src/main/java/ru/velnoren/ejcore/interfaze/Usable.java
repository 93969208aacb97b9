/*
 * Stand-in for the core library's command action: what a command does with its sender and
 * arguments.
 */
package ru.velnoren.ejcore.interfaze;

@FunctionalInterface
public interface Usable {
    void use(Object sender, Object args);
}
