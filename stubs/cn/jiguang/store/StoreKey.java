// Stand-in for the push SDK core's store key: a preference file, a key, a default and a value to write.
package cn.jiguang.store;

public final class StoreKey<T> {
    final String name;
    final String key;
    final T defaultValue;
    final T value;

    public StoreKey(String name, String key, T defaultValue) {
        this(name, key, defaultValue, defaultValue);
    }

    private StoreKey(String name, String key, T defaultValue, T value) {
        this.name = name;
        this.key = key;
        this.defaultValue = defaultValue;
        this.value = value;
    }

    public StoreKey<T> withValue(T newValue) {
        return new StoreKey<>(name, key, defaultValue, newValue);
    }
}
