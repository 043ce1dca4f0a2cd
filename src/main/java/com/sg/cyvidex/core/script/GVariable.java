/*
 * Gives scripts one shared variable store. The first subclass instance constructed becomes the one
 * getInstance returns. Each typed getter and setter goes through a single abstract define method
 * for its type, passing isSet to choose between reading and writing.
 */
package com.sg.cyvidex.core.script;

public abstract class GVariable {

    private static GVariable me;

    protected GVariable() {
        // Only the first instance is kept, and later constructions never replace it.
        if (me == null) {
            me = this;
        }
    }

    public static GVariable getInstance() {
        if (me == null) {
            // If no subclass has been constructed yet, this prints a warning and returns null.
            System.err.println("************ get variable instance is null **************");
        }
        return me;
    }

    /**
     * The define methods' isSet is false from getters and true from setters.
     */
    protected abstract int defineArray(String name, int index, int value, boolean isSet);

    protected abstract boolean defineBool(String name, boolean value, boolean isSet);

    protected abstract boolean defineBoolEX(int index, short[] flags);

    protected abstract float defineFloat(String name, float value, boolean isSet);

    protected abstract int defineInt(String name, int value, boolean isSet);

    protected abstract String defineString(String name, String value, boolean isSet);

    int getArray(String name, int index) {
        return defineArray(name, index, 0, false);
    }

    boolean getBool(String name) {
        name = name.trim();
        // The name is trimmed first. A literal true or false in any case is parsed directly, so "
        // TRUE " gives true without a lookup. Any other name is passed to defineBool.
        return (name.toLowerCase().equals("true") || name.toLowerCase().equals("false")) ? Boolean.parseBoolean(name) : defineBool(name, false, false);
    }

    boolean getBoolEX(int index, short[] flags) {
        return defineBoolEX(index, flags);
    }

    float getFloat(String name) {
        return defineFloat(name, 0.0F, false);
    }

    int getInt(String name) {
        return defineInt(name, 0, false);
    }

    String getString(String name) {
        return defineString(name, null, false);
    }

    void setArray(String name, int index, int value) {
        // The setters ignore the value the define method returns.
        defineArray(name, index, value, true);
    }

    void setBool(String name, boolean value) {
        defineBool(name, value, true);
    }

    void setFloat(String name, float value) {
        defineFloat(name, value, true);
    }

    void setInt(String name, int value) {
        defineInt(name, value, true);
    }

    void setString(String name, String value) {
        defineString(name, value, true);
    }
}
