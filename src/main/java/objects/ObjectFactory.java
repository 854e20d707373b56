package objects;

public interface ObjectFactory {
    /** Returns a new object on every call. */
    Object construct();
}
