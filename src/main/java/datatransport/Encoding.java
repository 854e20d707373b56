/*
 * Value type for a payload encoding: two encodings are equal when their names match, and hashCode
 * follows the name, so an encoding works as a map key.
 */
package datatransport;

/** A payload encoding, known by its name. */
public final class Encoding {
    public final String name;

    public Encoding(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Encoding && name.equals(((Encoding) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "Encoding{name=\"" + name + "\"}";
    }
}
