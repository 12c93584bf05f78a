// Stand-in for Firebase Database's DataSnapshot: the JSON value at one key, mapped to classes the way
// the real one does (public no-arg constructor, then public setters and fields by name).
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class DataSnapshot {
    private final String key;
    private final Object value; // JSONObject, String, Number, Boolean or null

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value == JSONObject.NULL ? null : value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    /** Children in key order, like the real one's default order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject obj = (JSONObject) value;
            // Keys are sorted as plain strings here, so "10" comes before "2". The real database
            // puts keys that parse as integers first, in numeric order.
            TreeSet<String> keys = new TreeSet<>();
            for (Iterator<String> it = obj.keys(); it.hasNext(); )
                keys.add(it.next());
            for (String k : keys)
                children.add(new DataSnapshot(k, obj.opt(k)));
        }
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        return convert(value, valueType);
    }

    @SuppressWarnings("unchecked")
    private static <T> T convert(Object v, Class<T> type) {
        if (v == null || v == JSONObject.NULL)
            return null;
        if (v instanceof Number) {
            Number n = (Number) v;
            if (type == int.class || type == Integer.class) return (T) Integer.valueOf(n.intValue());
            if (type == long.class || type == Long.class) return (T) Long.valueOf(n.longValue());
            if (type == double.class || type == Double.class) return (T) Double.valueOf(n.doubleValue());
            if (type == float.class || type == Float.class) return (T) Float.valueOf(n.floatValue());
        }
        if (type == boolean.class && v instanceof Boolean)
            return (T) v;
        if (type.isInstance(v))
            return (T) v;
        if (v instanceof JSONObject)
            return toBean((JSONObject) v, type);
        throw new DatabaseException("Failed to convert value of type " + v.getClass().getName()
                + " to " + type.getName());
    }

    private static <T> T toBean(JSONObject obj, Class<T> type) {
        T bean;
        try {
            Constructor<T> ctor = type.getConstructor();
            bean = ctor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + type.getName() + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException(e.toString());
        }
        for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
            String name = it.next();
            Object v = obj.opt(name);
            try {
                Method setter = findSetter(type, name);
                if (setter != null) {
                    setter.invoke(bean, convert(v, setter.getParameterTypes()[0]));
                    continue;
                }
                // A key with neither a setter nor a public field is dropped silently here. The
                // real mapper logs a warning for it unless the class carries
                // @IgnoreExtraProperties.
                Field field = type.getField(name);
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())
                        && !field.isAnnotationPresent(Exclude.class))
                    field.set(bean, convert(v, field.getType()));
            } catch (NoSuchFieldException e) {
                // unknown key: ignored
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException(e.toString());
            }
        }
        return bean;
    }

    private static Method findSetter(Class<?> type, String name) {
        String setterName = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method m : type.getMethods()) {
            if (m.getName().equals(setterName) && m.getParameterTypes().length == 1
                    && !Modifier.isStatic(m.getModifiers()) && !m.isAnnotationPresent(Exclude.class))
                return m;
        }
        return null;
    }
}
