/*
 * Mutable holder for one int, readable through the field or the getter.
 */
package app.ads;

public class ValueHolder {
    public int value;

    public ValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
