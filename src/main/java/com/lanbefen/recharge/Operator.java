package com.lanbefen.recharge;

/**
 * One entry of an operator list: display name, operator id as a string, and icon resource.
 */
public class Operator {

    private final String name;
    private final String code;
    private final int icon;

    public Operator(String name, String code, int icon) {
        this.name = name;
        this.code = code;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getIcon() {
        return icon;
    }

    @Override
    public String toString() {
        return name;
    }
}
