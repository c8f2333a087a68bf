/*
 * Two values naming the start or the end side.
 */
package ui;

public enum Alignment {
    START,
    END
}
