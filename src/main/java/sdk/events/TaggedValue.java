/*
 * Pairs an int code with a payload of any type, so one event class can carry different values told
 * apart by code; the one-argument constructor leaves value null.
 */
package sdk.events;

/**
 * 投递 value 给 EventBus
 */
public class TaggedValue<T> {

    private int code;

    private T value;

    public T getValue() {
        return value;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public TaggedValue(int code, T value) {
        this.code = code;
        this.value = value;
    }
    public TaggedValue(int code){
        this.code = code;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
