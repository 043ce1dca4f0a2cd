package com.sg.cyvidex.core.script;

public abstract class GVariable {

    private static GVariable me;

    protected GVariable() {
        // Only the first subclass instance constructed becomes the shared instance; later
        // instances never replace it.
        if (me == null) {
            me = this;
        }
    }

    /**
     * Returns null until some subclass has been constructed, and only logs to stderr in that case.
     */
    public static GVariable getInstance() {
        if (me == null) {
            System.err.println("************ get variable instance is null **************");
        }
        return me;
    }

    /**
     * The define methods' last flag is false from getters and true from setters.
     */
    protected abstract int defineArray(String name, int i, int j, boolean flag);

    protected abstract boolean defineBool(String name, boolean flag, boolean flag1);

    protected abstract boolean defineBoolEX(int i, short[] sh);

    protected abstract float defineFloat(String name, float f, boolean flag);

    protected abstract int defineInt(String s, int i, boolean flag);

    protected abstract String defineString(String s, String s1, boolean flag);

    int getArray(String name, int i) {
        return defineArray(name, i, 0, false);
    }

    boolean getBool(String name) {
        // Trimmed case-insensitive "true" or "false" is read as a literal; any other name is
        // looked up as a variable.
        name = name.trim();
        return (name.toLowerCase().equals("true") || name.toLowerCase().equals("false")) ? Boolean.parseBoolean(name) : defineBool(name, false, false);
    }

    boolean getBoolEX(int i, short sh[]) {
        return defineBoolEX(i, sh);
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

    void setArray(String name, int i, int j) {
        defineArray(name, i, j, true);
    }

    void setBool(String name, boolean flag) {
        defineBool(name, flag, true);
    }

    void setFloat(String name, float f) {
        defineFloat(name, f, true);
    }

    void setInt(String name, int i) {
        defineInt(name, i, true);
    }

    void setString(String name, String s) {
        defineString(name, s, true);
    }
}
