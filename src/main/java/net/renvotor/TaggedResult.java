/*
 * Carries a name, a code and an optional result; its toString gives the same name:code key that
 * EventBus routes by.
 */
package net.renvotor;

public final class TaggedResult<Result> {
    public String name;
    public int code;
    public Result result = null;

    public TaggedResult(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public final String toString() {
        return this.name + ":" + this.code;
    }
}
