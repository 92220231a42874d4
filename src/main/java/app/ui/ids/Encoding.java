/*
 * Wraps a non-null encoding name as a value object whose equality, hash and text all depend on
 * that name alone.
 */
package app.ui.ids;

import java.util.Objects;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        // Null throws NullPointerException with this message, so later uses of name need no null
        // check.
        Objects.requireNonNull(name, "name is null");
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Encoding)) {
            return false;
        }
        return name.equals(((Encoding) o).name);
    }

    public static Encoding of(String name) {
        return new Encoding(name);
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Equal names give equal hashes, keeping hashCode consistent with equals.
        return name.hashCode() ^ 0xf4243;
    }

    @Override
    public String toString() {
        return "Encoding{name=\"" + name + "\"}";
    }
}
