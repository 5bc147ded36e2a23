/*
 * Mutable holder for a name string and a value string, both public and unchecked.
 */
package analytics;

public final class NameValuePair {

    public String name;
    public String value;

    public NameValuePair(final String name, final String value) {
        this.name = name;
        this.value = value;
    }

}
