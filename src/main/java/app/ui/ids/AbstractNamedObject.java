/*
 * Models a script-visible object identified by a class-name string, with a mutable string-keyed
 * map of script values as its properties; subclasses supply the behaviour of call(). Conversions
 * are fixed: the object is its own primitive, is truthy, becomes NaN as a number and its class
 * name as a string. Equality and hashing depend on the class name alone, so two distinct
 * instances, even of different subclasses, compare equal when their names match. Property reads,
 * writes and key iteration all go through the one properties map, and method calls other than
 * toString are handed to ScriptObjects.invokeMember.
 */
package app.ui.ids;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements a named object which can have
 * properties associated with the logic implemented
 * by the call() method
 *
 */
public abstract class AbstractNamedObject implements ScriptValue, PropertyHolder {

    public final String className;
    /**
     * Raw map of property name to ScriptValue; setProperty never stores null, so a present key
     * maps to a value unless the map is written directly.
     */
    public final Map properties = new HashMap();

    public AbstractNamedObject(String className) {
        this.className = className;
    }

    public abstract ScriptValue call(ScriptContext context, List arguments);


    public final String getClassName() {
        return this.className;
    }

    @Override
    public ScriptValue toPrimitive() {
        return this;
    }

    @Override
    public final Boolean toBoolean() {
        return true;
    }

    @Override
    public final Double toNumber() {
        return Double.NaN;
    }

    @Override
    public final String toStringValue() {
        return this.className;
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        } else if (!(that instanceof AbstractNamedObject)) {
            return false;
        } else {
            String thisClass = this.className;
            String thatClass = ((AbstractNamedObject)that).className;
            // A null class name makes the object unequal to everything but itself, matching the
            // hash of 0 below.
            return thisClass != null ? thisClass.equals(thatClass) : false;
        }
    }

    @Override
    public final int hashCode() {
        String name = this.className;
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public final boolean hasProperty(String name) {
        return this.properties.containsKey(name);
    }

    @Override
    public final void setProperty(String name, ScriptValue value) {
        // Storing null removes the key, so hasProperty then returns false and getProperty yields
        // UNDEFINED.
        if (value == null) {
            this.properties.remove(name);
        } else {
            Map props = this.properties;
            props.put(name, value);
        }

    }

    @Override
    public final Iterator keyIterator() {
        return ScriptObjects.keysOf(this.properties);
    }

    @Override
    public final ScriptValue getProperty(String name) {
        ScriptValue result;
        if (this.properties.containsKey(name)) {
            Object value = this.properties.get(name);
            result = (ScriptValue) value;
        } else {
            result = ScriptValue.UNDEFINED;
        }

        return result;
    }

    @Override
    public final ScriptValue invokeMethod(String name, ScriptContext context, List arguments) {
        ScriptValue result;
        // toString is answered here with the class name and never reaches member lookup, even when
        // a toString property is set.
        if ("toString".equals(name)) {
            result = new StringValue(this.className);
        } else {
            result = ScriptObjects.invokeMember(this, new StringValue(name), context, arguments);
        }

        return result;
    }

}
