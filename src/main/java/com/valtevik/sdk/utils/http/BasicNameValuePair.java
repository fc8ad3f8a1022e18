/*
 * An immutable name and value pair for form fields, equal to any NameValuePair with the same name
 * and value.
 */
package com.valtevik.sdk.utils.http;

public class BasicNameValuePair implements NameValuePair {

    private final String name;
    private final String value;

    public BasicNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof NameValuePair)) {
            return false;
        }
        NameValuePair that = (NameValuePair) object;
        // name is dereferenced directly and must be non-null; value is compared through LangUtils.
        return name.equals(that.getName()) && LangUtils.equals(value, that.getValue());
    }

    @Override
    public int hashCode() {
        return LangUtils.hashCode(LangUtils.hashCode(17, name), value);
    }

    @Override
    public String toString() {
        // A null value prints only the name: ("a", null) gives "a", and ("a", "1") gives "a=1".
        return value == null ? name : name + "=" + value;
    }
}
