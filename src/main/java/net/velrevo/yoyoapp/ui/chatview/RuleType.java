/*
 * Three alignment kinds, each with a fixed code 0 to 2 from getValue.
 */
package net.velrevo.yoyoapp.ui.chatview;

public enum RuleType {
    Default(0),
    Left(1),
    Right(2);

    private int value;

    RuleType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
